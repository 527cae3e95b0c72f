/*
 * Supplies a 24 dp horizontal dash icon through an ImageVector.Companion extension. The first read
 * builds the vector and caches it in the file-private variable, and later reads return the cached
 * one.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ImageVector.Companion.IcCheckboxPartiallyChecked: ImageVector
    get() {
        if (_icCheckboxPartiallyChecked != null) {
            return _icCheckboxPartiallyChecked!!
        }
        _icCheckboxPartiallyChecked = Builder(
            name = "IcCheckboxPartiallyChecked",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // This is the only path in these icons that is stroked rather than filled. Fill is
            // null, and a 3-unit black stroke draws the shape.
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color(0xFF000000)),
                strokeAlpha = 1.0f,
                strokeLineWidth = 3.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The stroke centre runs along y = 12.5 from x = 5 to x = 19. With the 3-unit
                // width, the dash covers y 11 to 14. The default butt cap adds nothing past the
                // endpoints, so the dash is 14 units long.
                moveTo(5.0f, 12.5f)
                lineTo(19.0f, 12.5f)
            }
        }.build()
        return _icCheckboxPartiallyChecked!!
    }

@Suppress("ObjectPropertyName")
private var _icCheckboxPartiallyChecked: ImageVector? = null

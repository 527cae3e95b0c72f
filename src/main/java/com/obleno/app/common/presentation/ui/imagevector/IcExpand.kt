/*
 * Provides a 24 dp downward chevron icon drawn as one filled six-point outline. It is built on the
 * first read of the ImageVector.Companion extension and served from the private cache afterwards.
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

val ImageVector.Companion.IcExpand: ImageVector
    get() {
        if (_icExpand != null) {
            return _icExpand!!
        }
        _icExpand = Builder(
            name = "IcExpand",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // Both arms slope at 45 degrees: from (7.536, 9.469) the inner edge moves 4.47 in
                // both x and y to reach the apex at (12.006, 13.939). The outer apex at y = 16.06
                // is 2.121 lower, which is 1.5·√2, so the chevron stroke is 1.5 units thick.
                moveTo(7.536f, 9.469f)
                lineTo(12.006f, 13.939f)
                lineTo(16.476f, 9.469f)
                // Each top end is cut square to its arm by this 1.5-unit step outward.
                lineTo(17.536f, 10.53f)
                lineTo(12.006f, 16.06f)
                lineTo(6.476f, 10.53f)
                lineTo(7.536f, 9.469f)
                close()
            }
        }.build()
        return _icExpand!!
    }

@Suppress("ObjectPropertyName")
private var _icExpand: ImageVector? = null

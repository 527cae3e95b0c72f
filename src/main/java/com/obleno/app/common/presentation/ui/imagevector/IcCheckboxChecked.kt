/*
 * Exposes a 24 by 24 dp tick-shaped icon on ImageVector.Companion, made from one filled polygon.
 * The getter builds the vector on the first read and stores it in the private file-level variable.
 * Later reads return that stored instance.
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

val ImageVector.Companion.IcCheckboxChecked: ImageVector
    get() {
        // The !! is needed because a mutable top-level var cannot be smart-cast after a null
        // check.
        if (_icCheckboxChecked != null) {
            return _icCheckboxChecked!!
        }
        _icCheckboxChecked = Builder(
            name = "IcCheckboxChecked",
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
                // The seven points trace a band. The outer edge runs from (19, 7.645) down to the
                // tip at (10.17, 17) and up to (5, 11.524). The inner edge comes back through
                // (10.17, 13.709), so the band is about 3.3 units tall at the tip.
                moveTo(19.0f, 7.645f)
                lineTo(10.17f, 17.0f)
                lineTo(5.0f, 11.524f)
                lineTo(6.553f, 9.878f)
                lineTo(10.17f, 13.709f)
                lineTo(17.447f, 6.0f)
                lineTo(19.0f, 7.645f)
                close()
            }
        }.build()
        return _icCheckboxChecked!!
    }

/**
 * Backing cache for the getter above. It stays null until the first read builds the vector.
 */
@Suppress("ObjectPropertyName")
private var _icCheckboxChecked: ImageVector? = null

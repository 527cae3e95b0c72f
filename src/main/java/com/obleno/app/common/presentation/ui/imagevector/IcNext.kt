/*
 * Builds a 24 by 24 icon of one filled opaque black chevron pointing right and exposes it on the
 * ImageVector companion. The first read builds the vector into the private field, and every later
 * read returns that stored instance.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val ImageVector.Companion.IcNext: ImageVector
    get() {
        if (_icNext != null) {
            return _icNext!!
        }
        _icNext = ImageVector.Builder(
            name = "IcNext",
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
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The inner point sits at (13.335, 12) and the outer point at (16.163, 12), so the
                // chevron is about 2.8 units thick along the horizontal. Both arms end on the left
                // between x 6.087 and 7.501.
                moveTo(6.087f, 19.247f)
                lineTo(13.335f, 12.0f)
                lineTo(6.087f, 4.752f)
                lineTo(7.501f, 3.338f)
                lineTo(16.163f, 12.0f)
                lineTo(7.501f, 20.662f)
                lineTo(6.087f, 19.247f)
                close()
            }
        }.build()

        return _icNext!!
    }

private var _icNext: ImageVector? = null

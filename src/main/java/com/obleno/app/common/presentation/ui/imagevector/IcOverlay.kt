/*
 * Builds a 48 by 48 icon of a hollow rectangle above two solid bars, all filled opaque white, and
 * exposes it on the ImageVector companion. The first read builds the three paths into the private
 * field, and each later read returns that stored instance.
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

public val ImageVector.Companion.IcOverlay: ImageVector
    get() {
        if (_icOverlay != null) {
            return _icOverlay!!
        }
        _icOverlay = ImageVector.Builder(
            name = "IcOverlay",
            defaultWidth = 48.0.dp,
            defaultHeight = 48.0.dp,
            viewportWidth = 48.0f,
            viewportHeight = 48.0f,
        ).apply {
            // Lowest bar, 40 units wide (x 4 to 44) and 3 units tall (y 40.5 to 43.5). It is a
            // single closed rectangle, so the nonzero rule fills it completely.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(4.0f, 40.5f)
                verticalLineTo(43.5f)
                horizontalLineTo(44.0f)
                verticalLineTo(40.5f)
                horizontalLineTo(4.0f)
                close()
            }
            // Second bar, the same size and 9 units higher (y 31.5 to 34.5). That leaves a 6-unit
            // gap to the bar below and a 5.5-unit gap to the frame above.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                moveTo(4.0f, 31.5f)
                verticalLineTo(34.5f)
                horizontalLineTo(44.0f)
                verticalLineTo(31.5f)
                horizontalLineTo(4.0f)
                close()
            }
            // Even-odd fill makes the second rectangle a hole. The outer box spans x 4 to 44 and y
            // 4 to 26, and the inner one spans x 7 to 41 and y 7 to 23, so a 3-unit border is
            // painted.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(4.0f, 4.0f)
                horizontalLineTo(44.0f)
                verticalLineTo(26.0f)
                horizontalLineTo(4.0f)
                verticalLineTo(4.0f)
                close()
                moveTo(7.0f, 7.0f)
                horizontalLineTo(41.0f)
                verticalLineTo(23.0f)
                horizontalLineTo(7.0f)
                verticalLineTo(7.0f)
                close()
            }
        }.build()

        return _icOverlay!!
    }

private var _icOverlay: ImageVector? = null

/*
 * Builds a 24 by 24 outlined icon, filled opaque black, and exposes it as an extension property on
 * the ImageVector companion. The first read builds its one path into the private field, and later
 * reads return the same instance. The path holds an outer silhouette and an inner copy set 1.5
 * units in. The even-odd fill paints only the band between them.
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

public val ImageVector.Companion.IcPointer: ImageVector
    get() {
        if (_icPointer != null) {
            return _icPointer!!
        }
        _icPointer = ImageVector.Builder(
            name = "IcPointer",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // The inner subpath sits wholly inside the outer one. Under nonzero, the interior
            // would stay filled or open depending on the two subpaths' directions, while even-odd
            // always leaves it open.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Outer silhouette: a 5-unit wide upright stem (x 8.008 to 13.008) with a rounded
                // top at y 1 joins a wider rounded body. The body reaches y 22 at the bottom and x
                // 21.708 on the right, with a side branch out to about x 1.7 on the left.
                moveTo(3.89f, 16.823f)
                curveTo(3.919f, 16.882f, 3.949f, 16.941f, 3.979f, 17.0f)
                curveTo(5.509f, 19.963f, 8.686f, 22.0f, 12.358f, 22.0f)
                curveTo(16.99f, 22.0f, 20.836f, 18.757f, 21.578f, 14.5f)
                curveTo(21.643f, 14.128f, 21.684f, 13.748f, 21.7f, 13.363f)
                curveTo(21.705f, 13.242f, 21.708f, 13.122f, 21.708f, 13.0f)
                horizontalLineTo(21.7f)
                verticalLineTo(12.389f)
                curveTo(21.7f, 10.991f, 20.735f, 9.778f, 19.372f, 9.465f)
                lineTo(13.008f, 8.002f)
                verticalLineTo(3.5f)
                curveTo(13.008f, 2.119f, 11.888f, 1.0f, 10.508f, 1.0f)
                curveTo(9.127f, 1.0f, 8.008f, 2.119f, 8.008f, 3.5f)
                verticalLineTo(12.25f)
                horizontalLineTo(8.002f)
                lineTo(6.202f, 10.55f)
                curveTo(4.87f, 9.293f, 2.699f, 9.705f, 1.92f, 11.362f)
                curveTo(1.687f, 11.86f, 1.694f, 12.437f, 1.94f, 12.928f)
                lineTo(3.89f, 16.823f)
                close()
                // Inner outline, starting at the top of the stem. Here the stem is 2 units wide (x
                // 9.508 to 11.508) and its top is at y 2.5, so the outline is 1.5 units thick at
                // the stem's sides and top.
                moveTo(10.508f, 2.5f)
                curveTo(11.06f, 2.5f, 11.508f, 2.948f, 11.508f, 3.5f)
                verticalLineTo(9.196f)
                lineTo(19.036f, 10.927f)
                curveTo(19.717f, 11.083f, 20.2f, 11.69f, 20.2f, 12.389f)
                verticalLineTo(13.328f)
                curveTo(20.021f, 17.27f, 16.629f, 20.5f, 12.358f, 20.5f)
                curveTo(9.247f, 20.5f, 6.585f, 18.776f, 5.312f, 16.312f)
                curveTo(5.287f, 16.263f, 5.262f, 16.214f, 5.238f, 16.165f)
                lineTo(5.235f, 16.158f)
                lineTo(3.281f, 12.256f)
                curveTo(3.241f, 12.176f, 3.24f, 12.082f, 3.278f, 12.0f)
                curveTo(3.622f, 11.267f, 4.583f, 11.085f, 5.172f, 11.641f)
                lineTo(7.406f, 13.75f)
                horizontalLineTo(9.508f)
                verticalLineTo(3.5f)
                curveTo(9.508f, 2.948f, 9.955f, 2.5f, 10.508f, 2.5f)
                close()
            }
        }.build()

        return _icPointer!!
    }

private var _icPointer: ImageVector? = null

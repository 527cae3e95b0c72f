/*
 * Builds a 24 by 24 black icon from two even-odd paths on the first read, then keeps returning
 * that one instance from a file-private cache. Each path pairs an outer subpath with an inner one,
 * and the inner subpath is cut out as a hole. The first path is a ring centred at (12, 12). The
 * second is a toothed band around it. The band's inner edge is at radius 6.5 and the ring's outer
 * edge is at radius 4, so an unfilled gap 2.5 wide separates them.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val ImageVector.Companion.IcSettings: ImageVector
    get() {
        // The first read builds and stores the icon. Every later read returns the stored instance
        // without rebuilding it. The !! is needed because a mutable top-level var cannot be
        // smart-cast.
        if (_icSettings != null) {
            return _icSettings!!
        }
        _icSettings = ImageVector.Builder(
            name = "IcSettings",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Ring: an outer circle of radius 4 and an inner circle of radius 2.5, both about (12,
            // 12). EvenOdd removes the inner disc, leaving a band 1.5 thick.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(12.0f, 16.0f)
                // The offset 2.209 is 4 times about 0.552, which fits a quarter circle of radius 4
                // with one cubic curve. The inner circle uses 1.381, which is 2.5 times the same
                // factor.
                curveTo(14.209f, 16.0f, 16.0f, 14.209f, 16.0f, 12.0f)
                curveTo(16.0f, 9.791f, 14.209f, 8.0f, 12.0f, 8.0f)
                curveTo(9.791f, 8.0f, 8.0f, 9.791f, 8.0f, 12.0f)
                curveTo(8.0f, 14.209f, 9.791f, 16.0f, 12.0f, 16.0f)
                close()
                moveTo(12.0f, 14.5f)
                curveTo(13.381f, 14.5f, 14.5f, 13.381f, 14.5f, 12.0f)
                curveTo(14.5f, 10.619f, 13.381f, 9.5f, 12.0f, 9.5f)
                curveTo(10.619f, 9.5f, 9.5f, 10.619f, 9.5f, 12.0f)
                curveTo(9.5f, 13.381f, 10.619f, 14.5f, 12.0f, 14.5f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // The outer outline has six teeth, each tapering from 6 wide (x 9 to 15 on the top
                // tooth) to a narrower base. It is traced clockwise from the top tooth.
                moveTo(15.0f, 1.0f)
                lineTo(15.52f, 4.814f)
                curveTo(15.847f, 4.975f, 16.162f, 5.157f, 16.462f, 5.359f)
                lineTo(20.026f, 3.902f)
                lineTo(23.026f, 9.098f)
                lineTo(19.982f, 11.457f)
                // Between the teeth the edge bows out to radius 8. For example, x = 20 at y = 12,
                // since 20 − 12 = 8.
                curveTo(19.994f, 11.636f, 20.0f, 11.817f, 20.0f, 12.0f)
                curveTo(20.0f, 12.183f, 19.994f, 12.364f, 19.982f, 12.543f)
                lineTo(23.026f, 14.902f)
                lineTo(20.026f, 20.098f)
                lineTo(16.462f, 18.641f)
                curveTo(16.162f, 18.843f, 15.847f, 19.025f, 15.52f, 19.186f)
                lineTo(15.0f, 23.0f)
                horizontalLineTo(9.0f)
                lineTo(8.48f, 19.186f)
                curveTo(8.153f, 19.025f, 7.838f, 18.843f, 7.538f, 18.641f)
                lineTo(3.974f, 20.098f)
                lineTo(0.974f, 14.902f)
                lineTo(4.018f, 12.543f)
                curveTo(4.006f, 12.364f, 4.0f, 12.183f, 4.0f, 12.0f)
                curveTo(4.0f, 11.817f, 4.006f, 11.636f, 4.018f, 11.457f)
                lineTo(0.974f, 9.098f)
                lineTo(3.974f, 3.902f)
                lineTo(7.538f, 5.359f)
                curveTo(7.838f, 5.157f, 8.153f, 4.975f, 8.48f, 4.814f)
                lineTo(9.0f, 1.0f)
                horizontalLineTo(15.0f)
                close()

                // The inner outline follows the same six teeth, inset by about 1.5. For example,
                // the top tooth's inner edge is at y 2.5 where the outer edge is at y 1. EvenOdd
                // turns everything inside this outline into a hole.
                moveTo(19.382f, 5.786f)
                lineTo(21.073f, 8.714f)
                lineTo(18.432f, 10.76f)
                lineTo(18.485f, 11.557f)
                // Here the inner edge reaches radius 6.5 (x 18.5 at y 12), which is 1.5 inside the
                // outer radius of 8.
                curveTo(18.495f, 11.703f, 18.5f, 11.851f, 18.5f, 12.0f)
                curveTo(18.5f, 12.149f, 18.495f, 12.297f, 18.485f, 12.443f)
                lineTo(18.432f, 13.24f)
                lineTo(21.073f, 15.286f)
                lineTo(19.382f, 18.214f)
                lineTo(16.288f, 16.95f)
                lineTo(15.624f, 17.397f)
                curveTo(15.38f, 17.561f, 15.125f, 17.709f, 14.859f, 17.839f)
                lineTo(14.142f, 18.191f)
                lineTo(13.691f, 21.5f)
                horizontalLineTo(10.309f)
                lineTo(9.858f, 18.191f)
                lineTo(9.141f, 17.839f)
                curveTo(8.875f, 17.709f, 8.62f, 17.561f, 8.376f, 17.397f)
                lineTo(7.711f, 16.95f)
                lineTo(4.618f, 18.214f)
                lineTo(2.927f, 15.286f)
                lineTo(5.568f, 13.24f)
                lineTo(5.515f, 12.443f)
                curveTo(5.505f, 12.297f, 5.5f, 12.149f, 5.5f, 12.0f)
                curveTo(5.5f, 11.851f, 5.505f, 11.703f, 5.515f, 11.557f)
                lineTo(5.568f, 10.76f)
                lineTo(2.927f, 8.714f)
                lineTo(4.618f, 5.786f)
                lineTo(7.711f, 7.05f)
                lineTo(8.376f, 6.603f)
                curveTo(8.62f, 6.439f, 8.875f, 6.291f, 9.141f, 6.161f)
                lineTo(9.858f, 5.809f)
                lineTo(10.309f, 2.5f)
                horizontalLineTo(13.691f)
                lineTo(14.142f, 5.809f)
                lineTo(14.859f, 6.161f)
                curveTo(15.125f, 6.291f, 15.38f, 6.439f, 15.624f, 6.603f)
                lineTo(16.288f, 7.05f)
                lineTo(19.382f, 5.786f)
                close()
            }
        }.build()

        return _icSettings!!
    }

private var _icSettings: ImageVector? = null

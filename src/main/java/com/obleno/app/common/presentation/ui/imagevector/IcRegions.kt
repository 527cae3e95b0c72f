/*
 * Builds a 24 by 24 black icon once and returns that same cached ImageVector on every later read.
 * The getter checks the file-private backing field and runs ImageVector.Builder only while it is
 * null, then stores the result. Nothing in this file clears the field. The first path uses
 * even-odd filling so its inner circle becomes a hole. The second path is one closed outline, so
 * it needs no hole.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val ImageVector.Companion.IcRegions: ImageVector
    get() {
        // The backing field is a mutable top-level var, so Kotlin cannot smart-cast it after the
        // null check; the !! re-reads it instead.
        if (_icRegions != null) {
            return _icRegions!!
        }
        _icRegions = ImageVector.Builder(
            name = "IcRegions",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // stroke is null, so the width, cap, join and miter values draw nothing. Only the fill
            // shows.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer subpath: a circle of radius 4.5 centred at (12, 5.5), with a stem 1.5 wide
                // (x 11.25 to 12.75) running from y 9.938 down to 17.5.
                moveTo(16.5f, 5.5f)
                curveTo(16.5f, 7.73f, 14.878f, 9.581f, 12.75f, 9.938f)
                verticalLineTo(17.5f)
                horizontalLineTo(11.25f)
                verticalLineTo(9.938f)
                curveTo(9.122f, 9.581f, 7.5f, 7.73f, 7.5f, 5.5f)
                // Control points sit 2.485 from the end points, which is 4.5 times about 0.552,
                // the usual factor for drawing a quarter circle with one cubic curve.
                curveTo(7.5f, 3.015f, 9.515f, 1.0f, 12.0f, 1.0f)
                curveTo(14.485f, 1.0f, 16.5f, 3.015f, 16.5f, 5.5f)
                close()
                // A circle of radius 3 about the same centre. Under EvenOdd this disc is left
                // unfilled, so the ring around it is 4.5 − 3 = 1.5 thick.
                moveTo(12.0f, 8.5f)
                curveTo(13.657f, 8.5f, 15.0f, 7.157f, 15.0f, 5.5f)
                curveTo(15.0f, 3.843f, 13.657f, 2.5f, 12.0f, 2.5f)
                curveTo(10.343f, 2.5f, 9.0f, 3.843f, 9.0f, 5.5f)
                curveTo(9.0f, 7.157f, 10.343f, 8.5f, 12.0f, 8.5f)
                close()
            }
            // A single closed band, so NonZero filling gives the same result as EvenOdd would.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The outer edge runs from x 3 around the bottom to x 21. The inner edge is an
                // ellipse with half-widths 7.5 and 3 about (12, 17.5). The band ends at x 9 and x
                // 15, between y 13.256 and 14.782, which leaves a gap beneath the stem.
                moveTo(3.003f, 17.38f)
                curveTo(3.001f, 17.42f, 3.0f, 17.46f, 3.0f, 17.5f)
                curveTo(3.0f, 19.985f, 7.029f, 22.0f, 12.0f, 22.0f)
                curveTo(16.971f, 22.0f, 21.0f, 19.985f, 21.0f, 17.5f)
                curveTo(21.0f, 17.255f, 20.961f, 17.015f, 20.886f, 16.78f)
                curveTo(20.358f, 15.14f, 18.059f, 13.797f, 15.0f, 13.256f)
                verticalLineTo(14.782f)
                curveTo(16.043f, 14.987f, 16.958f, 15.292f, 17.693f, 15.66f)
                curveTo(19.162f, 16.394f, 19.5f, 17.132f, 19.5f, 17.5f)
                curveTo(19.5f, 17.868f, 19.162f, 18.606f, 17.693f, 19.34f)
                curveTo(16.314f, 20.03f, 14.303f, 20.5f, 12.0f, 20.5f)
                curveTo(9.697f, 20.5f, 7.686f, 20.03f, 6.307f, 19.34f)
                curveTo(4.838f, 18.606f, 4.5f, 17.868f, 4.5f, 17.5f)
                curveTo(4.5f, 17.408f, 4.521f, 17.293f, 4.576f, 17.16f)
                curveTo(4.74f, 16.763f, 5.205f, 16.211f, 6.307f, 15.66f)
                curveTo(7.042f, 15.292f, 7.957f, 14.987f, 9.0f, 14.782f)
                verticalLineTo(13.256f)
                curveTo(5.576f, 13.861f, 3.103f, 15.473f, 3.003f, 17.38f)
                close()
            }
        }.build()

        return _icRegions!!
    }

private var _icRegions: ImageVector? = null

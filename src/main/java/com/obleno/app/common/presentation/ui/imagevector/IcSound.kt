/*
 * Builds a 48 by 48 white icon on the first read and caches it in a file-private field for every
 * later read. Default size and viewport are both 48, so one viewport unit maps to one dp at
 * default size. The first path is an outlined polygon cut hollow with even-odd filling. The other
 * two paths are arc bands, each a single closed outline. Both bands are concentric about (24, 24),
 * the smaller with radii 14 and 11 and the larger with radii 22 and 18.9.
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

public val ImageVector.Companion.IcSound: ImageVector
    get() {
        // The cached instance is returned as is. The !! is needed because a mutable top-level var
        // cannot be smart-cast after the null check.
        if (_icSound != null) {
            return _icSound!!
        }
        _icSound = ImageVector.Builder(
            name = "IcSound",
            defaultWidth = 48.0.dp,
            defaultHeight = 48.0.dp,
            viewportWidth = 48.0f,
            viewportHeight = 48.0f,
        ).apply {
            // Unlike the two 24 dp icons, this fill is white rather than black.
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd
            ) {
                // Outer polygon: a rectangle from x 2 to 14 and y 16 to 32, joined to a wedge that
                // widens to the full height from y 4 to 44 at x 28.
                moveTo(14.0f, 32.0f)
                lineTo(28.0f, 44.0f)
                verticalLineTo(4.0f)
                lineTo(14.0f, 16.0f)
                horizontalLineTo(2.0f)
                verticalLineTo(32.0f)
                horizontalLineTo(14.0f)
                close()
                // The inner polygon sits about 3 units inside the outer one: x 5 instead of 2, y
                // 19 instead of 16, and x 25 instead of 28. EvenOdd leaves this interior unfilled,
                // so only a 3-wide outline is drawn.
                moveTo(15.11f, 19.0f)
                horizontalLineTo(5.0f)
                verticalLineTo(29.0f)
                horizontalLineTo(15.11f)
                lineTo(25.0f, 37.477f)
                verticalLineTo(10.523f)
                lineTo(15.11f, 19.0f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Outer edge at radius 14: (38, 24) is 14 to the right of the centre. Inner edge
                // at radius 11: (31.777, 16.223) is offset by 7.777 on each axis, and 7.777 is
                // about 11/√2.
                moveTo(36.934f, 18.642f)
                curveTo(36.231f, 16.944f, 35.2f, 15.401f, 33.899f, 14.101f)
                // These straight segments close the band at about 45° above and below the
                // horizontal through the centre.
                lineTo(31.777f, 16.223f)
                curveTo(31.905f, 16.351f, 32.029f, 16.481f, 32.15f, 16.615f)
                curveTo(32.997f, 17.549f, 33.678f, 18.623f, 34.161f, 19.791f)
                curveTo(34.23f, 19.958f, 34.295f, 20.126f, 34.356f, 20.296f)
                curveTo(34.781f, 21.483f, 34.998f, 22.736f, 34.998f, 24.0f)
                curveTo(34.998f, 25.444f, 34.714f, 26.875f, 34.161f, 28.209f)
                curveTo(33.609f, 29.543f, 32.798f, 30.756f, 31.777f, 31.777f)
                lineTo(33.899f, 33.9f)
                curveTo(34.062f, 33.737f, 34.22f, 33.571f, 34.374f, 33.401f)
                curveTo(35.452f, 32.211f, 36.319f, 30.844f, 36.934f, 29.358f)
                curveTo(37.638f, 27.659f, 38.0f, 25.839f, 38.0f, 24.0f)
                curveTo(38.0f, 22.161f, 37.638f, 20.341f, 36.934f, 18.642f)
                close()
            }
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Larger band: (39.556, 8.444) is offset 15.556 on each axis, which is about
                // 22/√2, so the outer radius is 22 (reaching x 46 at y 24). The inner edge reaches
                // x 42.9, giving radius 18.9 and a band about 3.1 wide.
                moveTo(39.556f, 8.444f)
                curveTo(41.599f, 10.486f, 43.22f, 12.912f, 44.326f, 15.581f)
                curveTo(44.464f, 15.915f, 44.593f, 16.251f, 44.715f, 16.59f)
                curveTo(45.564f, 18.966f, 46.0f, 21.472f, 46.0f, 24.0f)
                curveTo(46.0f, 26.889f, 45.431f, 29.75f, 44.326f, 32.419f)
                curveTo(43.22f, 35.088f, 41.599f, 37.513f, 39.556f, 39.556f)
                lineTo(37.364f, 37.364f)
                curveTo(39.119f, 35.609f, 40.512f, 33.526f, 41.461f, 31.233f)
                curveTo(42.411f, 28.94f, 42.9f, 26.482f, 42.9f, 24.0f)
                curveTo(42.9f, 21.518f, 42.411f, 19.06f, 41.461f, 16.767f)
                curveTo(41.402f, 16.624f, 41.341f, 16.482f, 41.278f, 16.34f)
                curveTo(40.336f, 14.215f, 39.01f, 12.281f, 37.364f, 10.636f)
                lineTo(39.556f, 8.444f)
                close()
            }
        }.build()

        return _icSound!!
    }

private var _icSound: ImageVector? = null

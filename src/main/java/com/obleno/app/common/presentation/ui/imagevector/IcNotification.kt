/*
 * Builds a 48 by 48 outlined bell with its clapper, filled opaque white, and exposes it as an
 * extension property on the ImageVector companion. The first read runs the builder and stores the
 * result in the private field, and later reads return that instance. The whole outline is one path
 * of three subpaths. The even-odd fill cuts the second and third subpaths out of the first.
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

/**
 * With no explicit modifier the property is public by Kotlin's default. The annotation only
 * silences the unused-declaration warning.
 */
@Suppress("unused")
val ImageVector.Companion.IcNotifications: ImageVector
    get() {
        if (_icNotifications != null) {
            return _icNotifications!!
        }
        _icNotifications = ImageVector.Builder(
            name = "IcNotifications",
            defaultWidth = 48.0.dp,
            defaultHeight = 48.0.dp,
            viewportWidth = 48.0f,
            viewportHeight = 48.0f,
        ).apply {
            // Each inner subpath lies wholly inside the outer one. Under even-odd, points covered
            // twice stay unpainted whatever direction each subpath runs.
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
                // Outer silhouette: the body spans x 6 to 42 from its top at y 4 down to the
                // baseline at y 38. Below it, the clapper bulge reaches y 45.
                moveTo(17.126f, 38.0f)
                horizontalLineTo(6.0f)
                verticalLineTo(34.0f)
                lineTo(6.906f, 32.641f)
                curveTo(8.923f, 29.615f, 10.0f, 26.059f, 10.0f, 22.422f)
                verticalLineTo(18.0f)
                curveTo(10.0f, 10.268f, 16.268f, 4.0f, 24.0f, 4.0f)
                curveTo(31.732f, 4.0f, 38.0f, 10.268f, 38.0f, 18.0f)
                verticalLineTo(22.422f)
                curveTo(38.0f, 26.059f, 39.077f, 29.615f, 41.094f, 32.641f)
                lineTo(42.0f, 34.0f)
                verticalLineTo(38.0f)
                horizontalLineTo(30.874f)
                curveTo(30.874f, 38.713f, 30.851f, 40.073f, 30.134f, 41.375f)
                curveTo(28.947f, 43.529f, 26.647f, 45.0f, 24.0f, 45.0f)
                curveTo(21.353f, 45.0f, 19.053f, 43.529f, 17.866f, 41.375f)
                curveTo(17.149f, 40.073f, 17.126f, 38.713f, 17.126f, 38.0f)
                close()
                // Hollow of the body, 3 units inside the outer curve. Its top is at y 7 against 4,
                // and its straight sides are at x 13 and 35 against 10 and 38.
                moveTo(38.598f, 34.305f)
                lineTo(39.0f, 34.908f)
                verticalLineTo(35.0f)
                horizontalLineTo(9.0f)
                verticalLineTo(34.908f)
                lineTo(9.402f, 34.305f)
                curveTo(11.748f, 30.786f, 13.0f, 26.651f, 13.0f, 22.422f)
                verticalLineTo(18.0f)
                curveTo(13.0f, 11.925f, 17.925f, 7.0f, 24.0f, 7.0f)
                curveTo(30.075f, 7.0f, 35.0f, 11.925f, 35.0f, 18.0f)
                verticalLineTo(22.422f)
                curveTo(35.0f, 26.651f, 36.252f, 30.786f, 38.598f, 34.305f)
                close()
                // Hollow of the clapper, from y 38 down to 42 against the outer bottom at 45,
                // which leaves a 3-unit rim.
                moveTo(27.874f, 38.0f)
                horizontalLineTo(20.126f)
                curveTo(20.126f, 38.664f, 20.174f, 39.346f, 20.494f, 39.927f)
                curveTo(20.717f, 40.333f, 21.009f, 40.696f, 21.354f, 41.0f)
                curveTo(22.059f, 41.622f, 22.986f, 42.0f, 24.0f, 42.0f)
                curveTo(25.014f, 42.0f, 25.941f, 41.622f, 26.646f, 41.0f)
                curveTo(26.991f, 40.696f, 27.282f, 40.333f, 27.506f, 39.927f)
                curveTo(27.826f, 39.346f, 27.874f, 38.664f, 27.874f, 38.0f)
                close()
            }
        }.build()
        return _icNotifications!!
    }

private var _icNotifications: ImageVector? = null

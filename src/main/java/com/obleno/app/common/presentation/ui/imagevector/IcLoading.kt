/*
 * Provides a 24 dp circular-arrow icon as one filled outline: a ring with a gap on its right side
 * and an L-shaped corner at the upper end of the gap. The getter builds it the first time the
 * ImageVector.Companion extension is read and reuses the cached instance after that.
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

val ImageVector.Companion.IcLoading: ImageVector
    get() {
        if (_icLoading != null) {
            return _icLoading!!
        }
        _icLoading = Builder(
            name = "IcLoading",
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
                // Inner edge of the ring, radius 7.5 around (12.005, 12). It runs from the bottom
                // through the left side to the top, then on to (18.766, 8.75), where the gap
                // begins.
                moveTo(12.005f, 19.5f)
                curveTo(7.863f, 19.5f, 4.505f, 16.142f, 4.505f, 12.0f)
                curveTo(4.505f, 7.858f, 7.863f, 4.5f, 12.005f, 4.5f)
                curveTo(14.983f, 4.5f, 17.555f, 6.235f, 18.766f, 8.75f)
                // These six straight segments outline the corner. One 1.5-unit bar spans y 8.75 to
                // 10.25 from x 15.255 to 21.505. A second 1.5-unit bar spans x 20.005 to 21.505
                // and reaches up to y = 4.
                horizontalLineTo(15.255f)
                verticalLineTo(10.25f)
                horizontalLineTo(21.505f)
                verticalLineTo(4.0f)
                horizontalLineTo(20.005f)
                verticalLineTo(7.873f)
                // Outer edge, radius 9, runs back over the top, left and bottom to (20.919,
                // 13.25). The ring band is therefore 1.5 units wide and stays open on the right
                // between y 10.25 and 13.25.
                curveTo(18.509f, 4.978f, 15.488f, 3.0f, 12.005f, 3.0f)
                curveTo(7.034f, 3.0f, 3.005f, 7.029f, 3.005f, 12.0f)
                curveTo(3.005f, 16.971f, 7.034f, 21.0f, 12.005f, 21.0f)
                curveTo(16.551f, 21.0f, 20.31f, 17.629f, 20.919f, 13.25f)
                // This step inward joins the outer edge to the inner edge, which then returns to
                // the starting point at (12.005, 19.5).
                horizontalLineTo(19.401f)
                curveTo(18.806f, 16.797f, 15.721f, 19.5f, 12.005f, 19.5f)
                close()
            }
        }.build()
        return _icLoading!!
    }

@Suppress("ObjectPropertyName")
private var _icLoading: ImageVector? = null

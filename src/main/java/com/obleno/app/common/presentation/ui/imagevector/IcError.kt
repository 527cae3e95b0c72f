/*
 * Builds a 24 dp icon from four filled paths: two small disks, an arch below them and a
 * surrounding ring. As in the sibling icons, the getter creates the vector once and afterwards
 * returns the instance held in the private variable.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ImageVector.Companion.IcError: ImageVector
    get() {
        if (_icError != null) {
            return _icError!!
        }
        // The 128-unit viewport is drawn at 24 dp, so each unit scales by 24/128 = 0.1875. For
        // example, the 53.33-unit outer radius becomes about 10 dp.
        _icError = Builder(
            name = "IcError",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 128.0f,
            viewportHeight = 128.0f,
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
                // Left disk, centred at (48, 53.33) with radius 6.67. Each curveTo sets its
                // control points 3.69 units (about 0.552 of the radius) from the endpoints, the
                // usual cubic approximation of a quarter circle. Four quarters close the disk.
                moveTo(54.67f, 53.33f)
                curveTo(54.67f, 57.02f, 51.68f, 60.0f, 48.0f, 60.0f)
                curveTo(44.32f, 60.0f, 41.33f, 57.02f, 41.33f, 53.33f)
                curveTo(41.33f, 49.65f, 44.32f, 46.67f, 48.0f, 46.67f)
                curveTo(51.68f, 46.67f, 54.67f, 49.65f, 54.67f, 53.33f)
                close()
            }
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
                // Right disk, the same as the left one shifted 32 units along x to centre (80,
                // 53.33).
                moveTo(86.67f, 53.33f)
                curveTo(86.67f, 57.02f, 83.68f, 60.0f, 80.0f, 60.0f)
                curveTo(76.32f, 60.0f, 73.33f, 57.02f, 73.33f, 53.33f)
                curveTo(73.33f, 49.65f, 76.32f, 46.67f, 80.0f, 46.67f)
                curveTo(83.68f, 46.67f, 86.67f, 49.65f, 86.67f, 53.33f)
                close()
            }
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
                // Arch band, 8 units thick: at the middle its lower edge is at y = 78.67 and its
                // upper edge at y = 70.67. Both ends drop to about y 83.33 to 87.34, so the middle
                // sits higher than the ends. The two lineTo calls cut the flat end caps.
                moveTo(64.0f, 78.67f)
                curveTo(70.41f, 78.67f, 76.01f, 82.14f, 79.02f, 87.34f)
                lineTo(85.94f, 83.33f)
                curveTo(81.57f, 75.77f, 73.38f, 70.67f, 64.0f, 70.67f)
                curveTo(54.62f, 70.67f, 46.43f, 75.77f, 42.06f, 83.33f)
                lineTo(48.98f, 87.34f)
                curveTo(51.99f, 82.14f, 57.59f, 78.67f, 64.0f, 78.67f)
                close()
            }
            // Even-odd filling is what keeps the centre hollow. Both subpaths below wind the same
            // way, so under the default non-zero rule the inner circle would be filled too.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Outer circle of radius 53.33 about (64, 64). The 29.45 control offset is 0.552
                // of that radius.
                moveTo(64.0f, 117.33f)
                curveTo(93.45f, 117.33f, 117.33f, 93.45f, 117.33f, 64.0f)
                curveTo(117.33f, 34.54f, 93.45f, 10.67f, 64.0f, 10.67f)
                curveTo(34.54f, 10.67f, 10.67f, 34.54f, 10.67f, 64.0f)
                curveTo(10.67f, 93.45f, 34.54f, 117.33f, 64.0f, 117.33f)
                close()
                // Inner circle of radius 45.33, which leaves a ring 8 units wide, the same as the
                // arch thickness.
                moveTo(64.0f, 109.33f)
                curveTo(89.04f, 109.33f, 109.33f, 89.04f, 109.33f, 64.0f)
                curveTo(109.33f, 38.96f, 89.04f, 18.67f, 64.0f, 18.67f)
                curveTo(38.96f, 18.67f, 18.67f, 38.96f, 18.67f, 64.0f)
                curveTo(18.67f, 89.04f, 38.96f, 109.33f, 64.0f, 109.33f)
                close()
            }
        }.build()
        return _icError!!
    }

@Suppress("ObjectPropertyName")
private var _icError: ImageVector? = null

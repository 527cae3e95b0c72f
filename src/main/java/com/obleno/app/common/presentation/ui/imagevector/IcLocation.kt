/*
 * Builds a 48 by 48 white vector icon and caches it in a file-private field, so the first read of
 * the extension property does all the path work and later reads return the same ImageVector. The
 * icon is a teardrop outline, round on top with its point at the bottom centre, with a hollow ring
 * inside it near the top. Both shapes are drawn as pairs of nested contours filled with the
 * even-odd rule, so only the band between each pair is painted.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon; it stays null until the getter first runs, and the getter is the only code
 * that sets it.
 */
private var _icLocation: ImageVector? = null

val ImageVector.Companion.IcLocation: ImageVector
    get() {
        if (_icLocation != null) return _icLocation!!

        // Viewport units equal dp units (48 by 48), so path coordinates map one to one onto the
        // default size.
        _icLocation = ImageVector.Builder(
            name = "IcLocation",
            defaultWidth = 48.0.dp,
            defaultHeight = 48.0.dp,
            viewportWidth = 48.0f,
            viewportHeight = 48.0f
        ).apply {
            group(
                clipPathData = PathBuilder().apply {
                    moveTo(0.0f, 0.0f)
                    horizontalLineToRelative(48.0f)
                    verticalLineToRelative(48.0f)
                    horizontalLineToRelative(-48.0f)
                    close()
                }.nodes
            ) {}
            // Clips its children to the full 48 by 48 viewport, traced clockwise from the
            // top-right corner.
            group(
                clipPathData = PathBuilder().apply {
                    moveTo(48.0f, 0.0f)
                    horizontalLineTo(0.0f)
                    verticalLineTo(48.0f)
                    horizontalLineTo(48.0f)
                    verticalLineTo(0.0f)
                    close()
                }.nodes
            ) {
                // Even-odd fill turns the two concentric circles below into a ring: the outer
                // radius is 8 and the inner radius is 5, so the painted band is 3 units wide.
                path(
                    fill = SolidColor(Color.White),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd
                ) {
                    // Four cubic curves approximate a circle centred at (24, 20) with radius 8.
                    // Each control point sits 4.418 units along the tangent, which is about 0.552
                    // times the radius.
                    moveTo(24.0f, 28.0f)
                    curveTo(28.418f, 28.0f, 32.0f, 24.418f, 32.0f, 20.0f)
                    curveTo(32.0f, 15.582f, 28.418f, 12.0f, 24.0f, 12.0f)
                    curveTo(19.582f, 12.0f, 16.0f, 15.582f, 16.0f, 20.0f)
                    curveTo(16.0f, 24.418f, 19.582f, 28.0f, 24.0f, 28.0f)
                    close()
                    // The inner circle has the same centre and radius 5 (control offset 2.761).
                    // Under even-odd it becomes the hole.
                    moveTo(24.0f, 25.0f)
                    curveTo(26.761f, 25.0f, 29.0f, 22.761f, 29.0f, 20.0f)
                    curveTo(29.0f, 17.239f, 26.761f, 15.0f, 24.0f, 15.0f)
                    curveTo(21.239f, 15.0f, 19.0f, 17.239f, 19.0f, 20.0f)
                    curveTo(19.0f, 22.761f, 21.239f, 25.0f, 24.0f, 25.0f)
                    close()
                }

                path(
                    fill = SolidColor(Color.White),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd
                ) {
                    // The outer outline spans x from 6 to 42 and y from 2 to 48. Its lower curves
                    // meet at the point (24, 48).
                    moveTo(42.0f, 20.0f)
                    curveTo(42.0f, 32.941f, 24.0f, 48.0f, 24.0f, 48.0f)
                    curveTo(24.0f, 48.0f, 6.0f, 32.941f, 6.0f, 20.0f)
                    curveTo(6.0f, 10.059f, 14.059f, 2.0f, 24.0f, 2.0f)
                    curveTo(33.941f, 2.0f, 42.0f, 10.059f, 42.0f, 20.0f)
                    close()
                    // The inner outline sits 3 units inside the outer one at the sides and top,
                    // and its tip stops at y of about 43.975. Even-odd therefore leaves a
                    // stroke-like band, thicker at the point.
                    moveTo(39.0f, 20.0f)
                    curveTo(39.0f, 22.569f, 38.095f, 25.445f, 36.528f, 28.446f)
                    curveTo(34.974f, 31.423f, 32.865f, 34.337f, 30.698f, 36.929f)
                    curveTo(28.539f, 39.512f, 26.371f, 41.716f, 24.739f, 43.277f)
                    curveTo(24.478f, 43.527f, 24.231f, 43.760f, 24.0f, 43.975f)
                    curveTo(23.769f, 43.760f, 23.522f, 43.527f, 23.261f, 43.277f)
                    curveTo(21.629f, 41.716f, 19.461f, 39.512f, 17.302f, 36.929f)
                    curveTo(15.135f, 34.337f, 13.026f, 31.423f, 11.472f, 28.446f)
                    curveTo(9.905f, 25.445f, 9.0f, 22.569f, 9.0f, 20.0f)
                    curveTo(9.0f, 11.716f, 15.716f, 5.0f, 24.0f, 5.0f)
                    curveTo(32.284f, 5.0f, 39.0f, 11.716f, 39.0f, 20.0f)
                    close()
                }
            }
        }.build()

        // The field was assigned just above, so the non-null assertion cannot fail here.
        return _icLocation!!
    }

/*
 * Builds a 24 by 24 icon from two filled opaque black shapes, an arrow pointing right and a frame
 * open on its right side, and exposes it as an extension property on the ImageVector companion.
 * The getter builds the vector on the first read, stores it in the private nullable field at the
 * bottom, and returns that same instance on every later read.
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

public val ImageVector.Companion.IcLogout: ImageVector
    get() {
        // A non-null field means an earlier read already built the vector, so the builder is
        // skipped.
        if (_icLogout != null) {
            return _icLogout!!
        }
        // The viewport matches the default size, so one path unit equals one dp when drawn at the
        // default size.
        _icLogout = ImageVector.Builder(
            name = "IcLogout",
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
                // Arrow outline: the shaft runs from x 8 to 17.586 between y 11 and 13, and the
                // head closes at its tip at (21.414, 12).
                moveTo(15.707f, 6.293f)
                lineTo(14.293f, 7.707f)
                lineTo(17.586f, 11.0f)
                horizontalLineTo(8.0f)
                verticalLineTo(13.0f)
                horizontalLineTo(17.586f)
                lineTo(14.293f, 16.293f)
                lineTo(15.707f, 17.707f)
                lineTo(21.414f, 12.0f)
                lineTo(15.707f, 6.293f)
                close()
            }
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
                // Frame: an upright bar at x 3 to 5 spanning y 3 to 21, with 2-unit arms at top
                // and bottom that reach to x 12.
                moveTo(3.0f, 3.0f)
                verticalLineTo(21.0f)
                horizontalLineTo(12.0f)
                verticalLineTo(19.0f)
                horizontalLineTo(5.0f)
                verticalLineTo(5.0f)
                horizontalLineTo(12.0f)
                verticalLineTo(3.0f)
                horizontalLineTo(3.0f)
                close()
            }
        }.build()

        return _icLogout!!
    }

private var _icLogout: ImageVector? = null

/*
 * Declares a 24 dp black icon on ImageVector.Companion that is built lazily. The first read builds
 * it with Builder and stores it in the private top-level var, and later reads return the stored
 * instance. Both paths fill with NonZero: the first traces a ring with an open gap and a hook, the
 * second a bent bar.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ImageVector.Companion.IcAlarms: ImageVector
	get() {
		if (_icAlarms != null) return _icAlarms!!
		_icAlarms = Builder(name = "IcAlarms", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
				viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
			path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
					pathFillType = NonZero) {
				moveTo(20.0f, 12.0f)
				curveTo(20.0f, 16.418f, 16.418f, 20.0f, 12.0f, 20.0f)
				curveTo(7.92f, 20.0f, 4.554f, 16.946f, 4.062f, 13.0f)
				// This flat segment at y = 13 joins the inner edge at (4.062,13), which lies 8
				// units from the centre, to the outer edge at (2.049,13), about 10 units out, so
				// the ring is 2 units thick.
				horizontalLineTo(2.049f)
				curveTo(2.551f, 18.053f, 6.815f, 22.0f, 12.0f, 22.0f)
				curveTo(17.523f, 22.0f, 22.0f, 17.523f, 22.0f, 12.0f)
				curveTo(22.0f, 6.477f, 17.523f, 2.0f, 12.0f, 2.0f)
				curveTo(8.411f, 2.0f, 5.264f, 3.89f, 3.5f, 6.73f)
				verticalLineTo(3.5f)
				horizontalLineTo(1.5f)
				verticalLineTo(10.0f)
				horizontalLineTo(8.0f)
				verticalLineTo(8.0f)
				horizontalLineTo(5.07f)
				curveTo(6.453f, 5.609f, 9.039f, 4.0f, 12.0f, 4.0f)
				curveTo(16.418f, 4.0f, 20.0f, 7.582f, 20.0f, 12.0f)
				close()
			}
			path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
					pathFillType = NonZero) {
				moveTo(16.83f, 13.634f)
				lineTo(13.0f, 11.423f)
				// The bar between x = 11 and x = 13 is 2 units wide, and its lower end turns
				// diagonally toward (15.83,15.366).
				verticalLineTo(7.5f)
				horizontalLineTo(11.0f)
				verticalLineTo(12.577f)
				lineTo(15.83f, 15.366f)
				lineTo(16.83f, 13.634f)
				close()
			}
		}.build()
		return _icAlarms!!
	}

private var _icAlarms: ImageVector? = null

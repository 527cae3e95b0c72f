/*
 * Supplies a 24 dp black icon on ImageVector.Companion that is built once with Builder and
 * returned from a private top-level cache afterwards. Its single NonZero path is a closed
 * six-point chevron pointing toward x = 6.087.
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

val ImageVector.Companion.IcBack: ImageVector
	get() {
		if (_icBack != null) return _icBack!!
		_icBack = Builder(name = "IcBack", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
				viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
			path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 0.0f,
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
					pathFillType = NonZero) {
				moveTo(16.163f, 4.752f)
				lineTo(8.915f, 12.0f)
				lineTo(16.163f, 19.248f)
				// The offset of 1.414 on both axes from (16.163,19.248) to (14.749,20.662) makes
				// each arm 2 units thick. The tips at x = 6.087 and 8.915 differ by 2.828.
				lineTo(14.749f, 20.662f)
				lineTo(6.087f, 12.0f)
				lineTo(14.749f, 3.338f)
				lineTo(16.163f, 4.752f)
				close()
			}
		}
		.build()
		return _icBack!!
	}

private var _icBack: ImageVector? = null

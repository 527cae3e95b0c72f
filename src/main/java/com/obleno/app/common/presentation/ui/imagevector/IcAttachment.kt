/*
 * Provides a 24 dp white icon as a lazily built extension property on ImageVector.Companion,
 * cached in a private top-level var after the first build. A single NonZero path traces both edges
 * of one continuous band. The filled area is therefore the band itself rather than the region it
 * winds around.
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

val ImageVector.Companion.IcAttachment: ImageVector
	get() {
		if (_icAttachment != null) return _icAttachment!!
		_icAttachment = Builder(name = "IcAttachment", defaultWidth = 24.0.dp, 
				defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply { 
			path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f, 
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, 
					pathFillType = NonZero) { 
				moveTo(12.53f, 4.045f) 
				curveTo(13.799f, 2.776f, 15.857f, 2.776f, 17.126f, 4.045f) 
				curveTo(18.396f, 5.314f, 18.396f, 7.372f, 17.126f, 8.641f) 
				lineTo(10.055f, 15.712f)
				curveTo(9.567f, 16.201f, 8.776f, 16.201f, 8.288f, 15.712f) 
				curveTo(7.799f, 15.224f, 7.799f, 14.433f, 8.288f, 13.944f)
				// Consecutive points such as (15.359,6.873) and (14.298,5.813) differ by about
				// 1.06 on each axis. That gives a band roughly 1.5 units wide across the 45-degree
				// segments.
				lineTo(15.359f, 6.873f)
				lineTo(14.298f, 5.813f)
				lineTo(7.227f, 12.884f)
				curveTo(6.153f, 13.958f, 6.153f, 15.699f, 7.227f, 16.773f)
				curveTo(8.301f, 17.847f, 10.042f, 17.847f, 11.116f, 16.773f)
				lineTo(18.187f, 9.702f)
				curveTo(20.042f, 7.847f, 20.042f, 4.839f, 18.187f, 2.984f)
				curveTo(16.332f, 1.129f, 13.325f, 1.129f, 11.469f, 2.984f)
				lineTo(4.398f, 10.055f)
				// Each bend is drawn as two cubics. This is the outer edge, and a matching inner
				// edge later, starting at (5.459,11.116), keeps the 1.5-unit thickness around the
				// turn.
				curveTo(1.762f, 12.691f, 1.762f, 16.965f, 4.398f, 19.601f)
				curveTo(7.034f, 22.237f, 11.308f, 22.237f, 13.944f, 19.601f)
				lineTo(21.015f, 12.53f)
				lineTo(19.955f, 11.47f)
				lineTo(12.884f, 18.541f)
				curveTo(10.833f, 20.591f, 7.509f, 20.591f, 5.459f, 18.541f)
				curveTo(3.409f, 16.49f, 3.409f, 13.166f, 5.459f, 11.116f)
				lineTo(12.53f, 4.045f)
				close() 
			} 
		}
		.build()
		return _icAttachment!!
	}

private var _icAttachment: ImageVector? = null

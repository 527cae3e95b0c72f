/*
 * Builds a 48 dp white icon on ImageVector.Companion the first time it is read and caches it in a
 * private top-level var for every later read. Its one NonZero path holds four subpaths: an inner
 * rounded rectangle, a zigzag shape inside it, a separate cap on the right and the outer rounded
 * rectangle.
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

val ImageVector.Companion.IcBattery: ImageVector
	get() {
		if (_icBattery != null) return _icBattery!!
		_icBattery = Builder(name = "IcBattery", defaultWidth = 48.0.dp, defaultHeight =
				48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply { 
			path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f, 
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, 
					pathFillType = NonZero) { 
				// This inner rectangle spans 3.5 to 38.5 by 13.5 to 34.5 with corner radius 2.5.
				// It runs counter-clockwise on screen while the outer one runs clockwise, so under
				// NonZero their winding numbers cancel and the space inside stays empty.
				moveTo(38.5f, 16.0f) 
				curveTo(38.5f, 14.619f, 37.381f, 13.5f, 36.0f, 13.5f) 
				horizontalLineTo(6.0f)
				curveTo(4.619f, 13.5f, 3.5f, 14.619f, 3.5f, 16.0f) 
				verticalLineTo(32.0f)
				curveTo(3.5f, 33.381f, 4.619f, 34.5f, 6.0f, 34.5f) 
				horizontalLineTo(36.0f)
				curveTo(37.381f, 34.5f, 38.5f, 33.381f, 38.5f, 32.0f) 
				verticalLineTo(16.0f) 
				close() 
				// Inside the emptied area the winding is zero, so this zigzag subpath fills
				// whichever direction it is traced in.
				moveTo(19.021f, 17.271f) 
				curveTo(19.424f, 16.547f, 20.338f, 16.287f, 21.063f, 16.69f) 
				curveTo(21.786f, 17.092f, 22.047f, 18.005f, 21.645f, 18.729f) 
				lineTo(19.549f, 22.5f)
				horizontalLineTo(25.0f)
				curveTo(25.531f, 22.5f, 26.023f, 22.782f, 26.293f, 23.24f) 
				curveTo(26.562f, 23.698f, 26.569f, 24.264f, 26.31f, 24.729f) 
				lineTo(22.979f, 30.729f)
				curveTo(22.576f, 31.453f, 21.662f, 31.713f, 20.938f, 31.31f) 
				curveTo(20.214f, 30.908f, 19.953f, 29.995f, 20.355f, 29.271f) 
				lineTo(22.451f, 25.5f)
				horizontalLineTo(17.0f)
				curveTo(16.469f, 25.5f, 15.977f, 25.218f, 15.707f, 24.76f) 
				curveTo(15.438f, 24.302f, 15.432f, 23.736f, 15.689f, 23.271f) 
				lineTo(19.021f, 17.271f)
				close() 
				// The cap spans x 44.5 to 47.5, leaving a 3-unit gap from the body's right edge at
				// 41.5. Its ends are half circles of radius 1.5.
				moveTo(44.5f, 28.0f) 
				verticalLineTo(20.0f)
				curveTo(44.5f, 19.172f, 45.172f, 18.5f, 46.0f, 18.5f) 
				curveTo(46.828f, 18.5f, 47.5f, 19.172f, 47.5f, 20.0f) 
				verticalLineTo(28.0f)
				curveTo(47.5f, 28.828f, 46.828f, 29.5f, 46.0f, 29.5f) 
				curveTo(45.172f, 29.5f, 44.5f, 28.828f, 44.5f, 28.0f) 
				close() 
				// The outer outline spans 0.5 to 41.5 by 10.5 to 37.5 with corner radius 5.5. It
				// sits 3 units outside the inner one, which gives a 3-unit border.
				moveTo(41.5f, 32.0f) 
				curveTo(41.5f, 35.038f, 39.038f, 37.5f, 36.0f, 37.5f) 
				horizontalLineTo(6.0f)
				curveTo(2.962f, 37.5f, 0.5f, 35.038f, 0.5f, 32.0f) 
				verticalLineTo(16.0f)
				curveTo(0.5f, 12.962f, 2.962f, 10.5f, 6.0f, 10.5f) 
				horizontalLineTo(36.0f)
				curveTo(39.038f, 10.5f, 41.5f, 12.962f, 41.5f, 16.0f) 
				verticalLineTo(32.0f) 
				close() 
			} 
		}
		.build()
		return _icBattery!!
	}

private var _icBattery: ImageVector? = null

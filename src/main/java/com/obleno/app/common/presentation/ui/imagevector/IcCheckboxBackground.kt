/*
 * Lazily creates a 24 dp icon on ImageVector.Companion and caches it in a private top-level var,
 * so Builder runs only on the first read. It has no fill and instead draws a 1.5-unit stroke in a
 * fixed colour around a rounded square.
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

val ImageVector.Companion.IcCheckboxBackground: ImageVector
	get() {
		if (_icCheckboxBackground != null) return _icCheckboxBackground!!
		_icCheckboxBackground = Builder(name = "IcCheckboxBackground", defaultWidth = 24.0.dp,
				defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
				24.0f).apply {
			path(fill = null, stroke = SolidColor(Color(0xFF5E9BFF)), strokeLineWidth =
					1.5f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
					4.0f, pathFillType = NonZero) {
				// The edges sit at 0.75 and 23.25, so the 1.5-unit stroke, centred on the path,
				// reaches exactly 0 and 24 at the viewport borders. Each corner is a clockwise arc
				// of radius 1.25.
				moveTo(2.0f, 0.75f)
				lineTo(22.0f, 0.75f)
				arcTo(1.25f, 1.25f, 0.0f, false, true, 23.25f, 2.0f)
				lineTo(23.25f, 22.0f)
				arcTo(1.25f, 1.25f, 0.0f, false, true, 22.0f, 23.25f)
				lineTo(2.0f, 23.25f)
				arcTo(1.25f, 1.25f, 0.0f, false, true, 0.75f, 22.0f)
				lineTo(0.75f, 2.0f)
				arcTo(1.25f, 1.25f, 0.0f, false, true, 2.0f, 0.75f)
				close()
			}
		}
		.build()
		return _icCheckboxBackground!!
	}

private var _icCheckboxBackground: ImageVector? = null

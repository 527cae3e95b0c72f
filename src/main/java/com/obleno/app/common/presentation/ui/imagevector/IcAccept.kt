/*
 * Defines a 24 dp white icon as an extension property on ImageVector.Companion, built from two
 * filled paths in a 24 by 24 viewport. The getter checks the private top-level cache and runs
 * Builder only while it is null. It then stores the result and returns that same instance on every
 * later read.
 */
package com.obleno.app.common.presentation.ui.imagevector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val ImageVector.Companion.IcAccept: ImageVector
	get() {
		if (_icAccept != null) return _icAccept!!
		_icAccept = Builder(name = "IcAccept", defaultWidth = 24.0.dp, 
				defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply { 
			path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f, 
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, 
					pathFillType = NonZero) { 
				moveTo(17.03f, 9.53f)
				lineTo(11.0f, 15.561f) 
				lineTo(7.47f, 12.03f) 
				lineTo(8.53f, 10.97f) 
				lineTo(11.0f, 13.439f) 
				lineTo(15.97f, 8.47f) 
				lineTo(17.03f, 9.53f) 
				close() 
			} 
			// EvenOdd turns the second subpath into a hole. The outer circle has radius 10 around
			// (12,12) and the inner one radius 8.5, which leaves a ring 1.5 units wide.
			path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f, 
					strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, 
					pathFillType = EvenOdd) { 
				moveTo(22.0f, 12.0f) 
				// Each quarter arc is one cubic whose control points sit 5.523 from its endpoints,
				// which is 0.5523 times the radius of 10.
				curveTo(22.0f, 17.523f, 17.523f, 22.0f, 12.0f, 22.0f) 
				curveTo(6.477f, 22.0f, 2.0f, 17.523f, 2.0f, 12.0f) 
				curveTo(2.0f, 6.477f, 6.477f, 2.0f, 12.0f, 2.0f) 
				curveTo(17.523f, 2.0f, 22.0f, 6.477f, 22.0f, 12.0f) 
				close() 
				moveTo(20.5f, 12.0f) 
				curveTo(20.5f, 16.694f, 16.694f, 20.5f, 12.0f, 20.5f) 
				curveTo(7.306f, 20.5f, 3.5f, 16.694f, 3.5f, 12.0f) 
				curveTo(3.5f, 7.306f, 7.306f, 3.5f, 12.0f, 3.5f) 
				curveTo(16.694f, 3.5f, 20.5f, 7.306f, 20.5f, 12.0f) 
				close() 
			} 
		}
		.build()
		return _icAccept!!
	}

private var _icAccept: ImageVector? = null

/*
 * Wraps content in MaterialTheme with the app's dark color scheme and default typography, and
 * supplies shared placeholder painters and a preview annotation.
 */
package com.obleno.app.common.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview

/**
 * Composables wrapped here read AppColorScheme through MaterialTheme.colorScheme.
 */
@Composable
fun OblenoTheme(
    content: @Composable () -> Unit
) = MaterialTheme(
    colorScheme = AppColorScheme,
    typography = typography,
    content = content,
)

/**
 * No arguments, so Material 3's default text styles.
 */
val typography = Typography()

/**
 * Placeholder art for icons that ship no vector yet: one solid shape each.
 */
class Painters {
    // Fills whatever bounds it is drawn in with one color and has no intrinsic size.
    fun eye(): Painter = ColorPainter(Color.textSecondary)
}

/**
 * Every composition shares this default unless a CompositionLocalProvider supplies another
 * Painters.
 */
val LocalPainters = staticCompositionLocalOf { Painters() }

/**
 * Put on a preview composable, it renders over the same color value as Color.surface.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1E2133)
annotation class PreviewTheme

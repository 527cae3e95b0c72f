package com.obleno.app.common.presentation.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Always a dark scheme; roles not set here keep the darkColorScheme defaults.
 */
val AppColorScheme: ColorScheme = darkColorScheme(
    primary = Color.TextPrimary,
    background = Color.ContainerPrimary,
    onBackground = Color.TextPrimary,
    surface = Color.Surface,
    onSurface = Color.TextPrimary,
    surfaceContainerHigh = Color.ContainerSecondary,
)

/**
 * Getters build a new Color on each read; Color is a value class, so this is cheap.
 */
val Color.Companion.Accent: Color get() = Color(0xFF5E9BFF)
val Color.Companion.Surface: Color get() = Color(0xFF1E2133)
val Color.Companion.ContainerPrimary: Color get() = Color(0xFF3E4258)
val Color.Companion.ContainerSecondary: Color get() = Color(0xFF272B3F)
val Color.Companion.Danger: Color get() = Color(0xFFFF6B6B)

val Color.Companion.TextPrimary: Color get() = White
val Color.Companion.TextSecondary: Color get() = Color(0xFFA3A5B3)
val Color.Companion.TextDisabled: Color get() = Color(0xFF1E2133)

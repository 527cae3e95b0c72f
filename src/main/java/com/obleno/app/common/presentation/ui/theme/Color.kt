/*
 * Defines the app's dark Material 3 color scheme and the named palette it draws from, exposed as
 * getters on Color's companion so callers write Color.accent.
 */
package com.obleno.app.common.presentation.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Only six roles are set and darkColorScheme fills every other role with its own dark defaults;
 * the getters below have no backing fields, so reading them here before their declarations works.
 */
val AppColorScheme: ColorScheme = darkColorScheme(
    primary = Color.textPrimary,
    background = Color.containerPrimary,
    onBackground = Color.textPrimary,
    surface = Color.surface,
    onSurface = Color.textPrimary,
    surfaceContainerHigh = Color.containerSecondary,
)

/**
 * Each getter builds its Color from a 0xAARRGGBB literal on every read; the FF top byte makes it
 * fully opaque.
 */
val Color.Companion.accent: Color get() = Color(0xFF5E9BFF)
val Color.Companion.surface: Color get() = Color(0xFF1E2133)
val Color.Companion.containerPrimary: Color get() = Color(0xFF3E4258)
val Color.Companion.containerSecondary: Color get() = Color(0xFF272B3F)
val Color.Companion.danger: Color get() = Color(0xFFFF6B6B)

val Color.Companion.textPrimary: Color get() = White
val Color.Companion.textSecondary: Color get() = Color(0xFFA3A5B3)
val Color.Companion.textDisabled: Color get() = Color(0xFF1E2133)
/**
 * These two read through to textPrimary and accent, so changing those also changes these aliases.
 */
val Color.Companion.contentPrimary: Color get() = textPrimary
val Color.Companion.ActionPrimary: Color get() = accent

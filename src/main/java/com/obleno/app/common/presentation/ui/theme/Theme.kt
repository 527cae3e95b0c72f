package com.obleno.app.common.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Applies AppColorScheme unconditionally, so the app stays dark whatever the system setting.
 */
@Composable
fun OblenoTheme(
    content: @Composable () -> Unit
) = MaterialTheme(
    colorScheme = AppColorScheme,
    typography = typography,
    content = content,
)

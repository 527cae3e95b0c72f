/*
 * Preview lambdas for SettingsItem in three states: isSet null, isSet starting true, and isSet
 * starting false. Each content value has a matching wrapper that draws it on a Surface with the
 * primary container color.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.obleno.app.common.presentation.ui.theme.containerPrimary

/**
 * Covers the null isSet case, with no click handler passed to the item.
 */
val settingsItemPreviewContent: @Composable () -> Unit = {
    SettingsItem(
        title = "Permissions",
        value = "Manage app permissions",
        isSet = null,
    )
}

val settingsItemPreview: @Composable () -> Unit = {
    Surface(
        color = Color.containerPrimary,
        content = settingsItemPreviewContent
    )
}

/**
 * The flag is kept with remember so it lasts across recompositions, and it is passed as isSet so
 * the item shows each toggled value.
 */
val enabledSettingsItemPreviewContent: @Composable () -> Unit = {
    var checked by remember { mutableStateOf(true) }

    SettingsItem(
        title = "Permissions",
        value = "Manage app permissions",
        isSet = checked,
    ) {
        // Inverting the flag causes recomposition, so clicks switch between true and false.
        checked = !checked
    }
}

val enabledSettingsItemPreview: @Composable () -> Unit = {
    Surface(
        color = Color.containerPrimary,
        content = enabledSettingsItemPreviewContent
    )
}

/**
 * Uses the same toggle pattern as the enabled preview, but it starts from false.
 */
val disabledSettingsItemPreviewContent: @Composable () -> Unit = {
    var enabled by remember { mutableStateOf(false) }

    SettingsItem(
        title = "Permissions",
        value = "Manage app permissions",
        isSet = enabled,
    ) {
        enabled = !enabled
    }
}

val disabledSettingsItemPreview: @Composable () -> Unit = {
    Surface(
        color = Color.containerPrimary,
        content = disabledSettingsItemPreviewContent
    )
}

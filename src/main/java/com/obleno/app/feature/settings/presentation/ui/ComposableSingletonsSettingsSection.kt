/*
 * Preview lambdas for SettingsSection that place a full-width Button inside a titled, described
 * section and draw it on a Surface.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obleno.app.common.presentation.ui.view.button.Button

val settingsSectionPreviewAction: @Composable () -> Unit = {
    Button(
        text = "Request Location Permission",
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
    )
}

val settingsSectionPreviewContent: @Composable () -> Unit = {
    SettingsSection(
        title = "Permissions",
        description = "Manage app permissions",
        content = settingsSectionPreviewAction,
    )
}

/**
 * No color is passed here, so the Surface uses its own default color rather than containerPrimary.
 */
val settingsSectionPreview: @Composable () -> Unit = {
    Surface(
        content = settingsSectionPreviewContent
    )
}

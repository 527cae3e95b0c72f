/*
 * Preview lambdas for SettingsDivider: one value draws the bare divider, and a second draws it on
 * a Surface with the primary container color.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.obleno.app.common.presentation.ui.theme.containerPrimary

val settingsDividerPreviewContent: @Composable () -> Unit = {
    SettingsDivider()
}

val settingsDividerPreview: @Composable () -> Unit = {
    Surface(
        color = Color.containerPrimary,
        content = settingsDividerPreviewContent
    )
}

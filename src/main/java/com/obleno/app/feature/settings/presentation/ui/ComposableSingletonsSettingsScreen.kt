/*
 * Previews the settings screen by passing Content a fixed SettingsContract.State built from sample
 * SettingsInfo values, along with an empty callback.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.compose.runtime.Composable
import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.settings.domain.model.SettingsInfo
import com.obleno.app.feature.settings.presentation.viewmodel.SettingsContract

/**
 * These hard-coded flags, version text and RuStoreStatus.Available make up one fixed combination,
 * so edit them to preview other states.
 */
val settingsScreenPreview: @Composable () -> Unit = {
    Content(
        SettingsContract.State(
            SettingsInfo(
                PermissionsState(true, true, false, false, false, false, false),
                true,
                false,
                "v.1.2.3 (45)",
                "123",
                SettingsInfo.RuStoreStatus.Available,
            )
        ),
        {}
    )
}

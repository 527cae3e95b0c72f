/*
 * Contract for the settings view: State holds the loaded SettingsInfo and a loading flag. Events
 * carry lifecycle changes, permission results and button taps. Effects ask the UI to request
 * permissions, open system settings pages or navigate.
 */
package com.obleno.app.feature.settings.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.settings.domain.model.SettingsInfo

class SettingsContract {
    /**
     * settingsInfo is null until the first load.
     */
    data class State(
        val settingsInfo: SettingsInfo? = null,
        val isLoading: Boolean = false,
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
        /**
         * Shaped like the map a multiple-permission request returns: permission name to whether it
         * was granted.
         */
        data class OnPermissionGranted(val permissions: Map<String, Boolean>) : Event
        data object OnNotificationsButtonClick : Event
        data object OnBatteryButtonClick : Event
        data object OnSoundButtonClick : Event
        data object OnOverlayButtonClick : Event
        data object OnLocationButtonClick : Event
        data object OnStartServiceButtonClick : Event
        data object OnLogoutButtonClick : Event
        data object OnBackButtonClick : Event
        data object OnRegionsButtonClick : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        /**
         * A list, so several permissions can be asked for in one effect.
         */
        data class RequestPermission(val permissions: List<String>) : Effect
        data object NavigateToBatterySettings : Effect
        data object NavigateToSoundSettings : Effect
        data object NavigateToOverlaySettings : Effect
        data object NavigateToSystemSettings : Effect
        data object NavigateToRegions : Effect
        data object NavigateBack : Effect
    }
}

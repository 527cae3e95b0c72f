/*
 * Backs the settings screen: it turns UI events into state updates and one-shot effects such as
 * navigation and permission requests, and reloads settings info through getSettingsInfo after a
 * resume, a permission result or a service start. The use cases arrive as Lazy wrappers and are
 * resolved through value only when first used. requestPermissions writes the request timestamp and
 * onPermissionGranted reads it, so a request must come before its result is handled for the timing
 * check to mean anything.
 */
package com.obleno.app.feature.settings.presentation.viewmodel

import android.Manifest
import androidx.lifecycle.viewModelScope
import com.obleno.app.common.presentation.ui.ext.onResume
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.settings.domain.usecase.GetSettingsInfoUseCase
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsViewModel(
    private val getSettingsInfoUseCase: Lazy<GetSettingsInfoUseCase>,
    private val startAlarmServiceUseCase: Lazy<StartAlarmServiceUseCase>,
    private val logoutUseCase: Lazy<LogoutUseCase>,
) : BaseViewModel<SettingsContract.Event, SettingsContract.State, SettingsContract.Effect>() {

    /**
     * Time in milliseconds of the latest permission request. While it is still 0 the time
     * difference is huge, so a denial takes the plain reload path.
     */
    private var permissionRequestedAt = 0L

    override fun initialState(): SettingsContract.State = SettingsContract.State()

    override fun handleEvent(event: SettingsContract.Event) {
        when (event) {
            is SettingsContract.Event.OnLifecycleEvent -> {
                // Hands the reload to onResume together with the lifecycle event, so other
                // lifecycle events do not trigger a fetch here.
                onResume(event.lifecycleEvent) { getSettingsInfo() }
            }

            is SettingsContract.Event.OnPermissionGranted -> {
                onPermissionGranted(event.permissions)
            }

            is SettingsContract.Event.OnNotificationsButtonClick -> {
                requestPermissions(
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            }

            is SettingsContract.Event.OnBatteryButtonClick -> {
                setEffect { SettingsContract.Effect.NavigateToBatterySettings }
            }

            is SettingsContract.Event.OnSoundButtonClick -> {
                setEffect { SettingsContract.Effect.NavigateToSoundSettings }
            }

            is SettingsContract.Event.OnOverlayButtonClick -> {
                setEffect { SettingsContract.Effect.NavigateToOverlaySettings }
            }

            is SettingsContract.Event.OnLocationButtonClick -> {
                requestLocationPermissions()
            }

            is SettingsContract.Event.OnStartServiceButtonClick -> {
                startAlarmService()
            }

            is SettingsContract.Event.OnLogoutButtonClick -> {
                logout()
            }

            is SettingsContract.Event.OnBackButtonClick -> {
                setEffect { SettingsContract.Effect.NavigateBack }
            }

            is SettingsContract.Event.OnRegionsButtonClick -> {
                setEffect { SettingsContract.Effect.NavigateToRegions }
            }
        }
    }

    private fun getSettingsInfo() {
        viewModelScope.launch {
            // The result is only logged on failure, so the previous settingsInfo stays on screen.
            getSettingsInfoUseCase.value().onSuccess { settingsInfo ->
                setState { copy(settingsInfo = settingsInfo) }
            }.onFailure { throwable ->
                Timber.w(throwable, "Failed to get settings info")
            }
        }
    }

    private fun onPermissionGranted(permissions: Map<String, Boolean>) {
        Timber.d("Permissions granted: $permissions")
        // Example: a request at 10,000 with a result at 10,300 gives 300, which is not above 500,
        // so a denial opens system settings; a result at 10,800 gives 800 and only reloads.
        val timeDiff = System.currentTimeMillis() - permissionRequestedAt
        // An empty map also passes, because all returns true when there are no values.
        if (permissions.values.all { it }) {
            getSettingsInfo()
        } else if (timeDiff > PERMISSION_REQUEST_DEBOUNCE_INTERVAL) {
            getSettingsInfo()
        } else {
            // Denied right away without a dialog, so it has to be granted in the system settings
            setEffect { SettingsContract.Effect.NavigateToSystemSettings }
        }

        // Runs whichever branch ran above, so a reload or navigation can be issued together with a
        // new background request, which also resets the timestamp.
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            requestBgLocationPermission()
        }
    }

    private fun requestPermissions(vararg permissions: String) {
        // Stamped before the effect is emitted, so the debounce measures from the moment of the
        // request.
        permissionRequestedAt = System.currentTimeMillis()
        setEffect {
            SettingsContract.Effect.RequestPermission(permissions = permissions.toList())
        }
    }

    private fun requestLocationPermissions() {
        // Does nothing until settings info has loaded.
        val permissionsState =
            viewState.value.settingsInfo?.permissionsState ?: return

        // Foreground location is requested first; background location follows from
        // onPermissionGranted once fine location is granted.
        if (!permissionsState.isLocationGranted) {
            requestPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
            return
        }

        requestBgLocationPermission()
    }

    private fun requestBgLocationPermission() {
        requestPermissions(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
    }

    private fun startAlarmService() {
        viewModelScope.launch {
            startAlarmServiceUseCase.value().onSuccess {
                Timber.d("Alarm service started successfully")
                // Sets the running flag right away; if settingsInfo is still null it stays null.
                setState {
                    copy(
                        settingsInfo = settingsInfo?.copy(isAlarmServiceRunning = true),
                    )
                }
                // Waits two seconds and then reloads the real service status; the wait is
                // cancelled with viewModelScope.
                delay(2000L)
                // Check service status
                getSettingsInfo()
            }.onFailure { throwable ->
                Timber.e(throwable, "Failed to start alarm service")
            }
        }
    }

    private fun logout() {
        viewModelScope.launch {
            setState { copy(isLoading = true) }

            logoutUseCase.value().onSuccess {
                Timber.d("Logout success")
            }.onFailure { throwable ->
                Timber.w(throwable, "Failed to logout")
            }

            setState { copy(isLoading = false) }
        }
    }

    private companion object {
        /**
         * Window in milliseconds within which a denial counts as immediate, meaning no dialog was
         * shown.
         */
        private const val PERMISSION_REQUEST_DEBOUNCE_INTERVAL = 500L
    }
}

/*
 * Runs a step-by-step permission onboarding. Each screen event goes to a handler that fetches the
 * current permission state, checks the flag for the current step, and then either moves to the
 * next step or emits an effect. That effect asks the UI to request runtime permissions or open a
 * settings screen. On resume the current step is checked again without making any request, so
 * coming back from a settings screen can move the flow forward. Two mutable fields are shared by
 * the coroutines: one marks that launch settings were opened, the other holds the time of the last
 * runtime request.
 */
package com.obleno.app.feature.onboarding.presentation.viewmodel

import android.Manifest
import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent
import com.obleno.app.common.ext.hasLaunchSettings
import com.obleno.app.common.presentation.ui.ext.onResume
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract.Effect
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract.Event
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract.State
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract.Step
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingViewModel(
    private val analytics: Lazy<Analytics>,
    private val getPermissionsStateUseCase: Lazy<GetPermissionsStateUseCase>,
) : BaseViewModel<Event, State, Effect>() {

    /**
     * Set only when the LAUNCH step opens launch settings. That step has no system flag to check,
     * so this field alone lets it pass on the next check.
     */
    private var launchRequested = false
    /**
     * Time in milliseconds of the last runtime permission request, read by onPermissionGranted to
     * measure how soon a result came back.
     */
    private var permissionRequestedAt: Long = 0

    override fun initialState(): State = State(hasLaunchSettings)

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.OnLifecycleEvent -> onResume(event.lifecycleEvent) { launch { verifyCurrentStepPermission(false) } }
            is Event.OnPermissionGranted -> onPermissionGranted(event.permissions)
            is Event.OnAllowButtonClick -> onAllowButtonClick()
            is Event.OnSkipButtonClick -> skipStep()
        }
    }

    /**
     * A failed fetch gives null, and callers treat it as no decision. Cancellation is not logged
     * as a warning.
     */
    private suspend fun getPermissionsState(): PermissionsState? {
        val result = getPermissionsStateUseCase.value()

        if (result.isSuccess) {
            Timber.d("Permission state fetched -> ${result.getOrNull()}")
        }

        val exception = result.exceptionOrNull()
        if (exception != null && exception !is CancellationException) {
            Timber.w(exception, "Failed to get permission state")
        }

        return if (result.isFailure) null else result.getOrNull()
    }

    /**
     * If every value in the result map is true, including when the map is empty, the step is
     * checked as requestable, which lets LOCATION go on to ask for background location. Example:
     * request at 1000 ms, denial at 1300 ms gives dt 300, under 500, so system settings are opened
     * instead.
     */
    private fun onPermissionGranted(permissions: Map<String, Boolean>) {
        Timber.d("Permissions granted for step: ${viewState.value.step} permissions: $permissions")
        launch {
            val dt = System.currentTimeMillis() - permissionRequestedAt

            if (permissions.values.all { it }) {
                verifyCurrentStepPermission(true)
            } else {
                if (dt > PERMISSION_REQUEST_DEBOUNCE_INTERVAL) {
                    verifyCurrentStepPermission(false)
                } else {
                    // A denial this soon after the request means no dialog was shown
                    setEffect { Effect.NavigateToSystemSettings }
                }
            }
        }
    }

    /**
     * Returns true only when the step moved forward. requestable is true only from a grant
     * callback.
     */
    private suspend fun verifyCurrentStepPermission(requestable: Boolean): Boolean {
        val state = getPermissionsState() ?: return false
        val step = viewState.value.step

        return when (step) {
            Step.NOTIFICATIONS -> nextStepIfCan(step, state.isNotificationsGranted)
            Step.BATTERY -> nextStepIfCan(step, state.isIgnoringBatteryOptimizations)
            Step.OVERLAY -> {
                // When overlays are neither available nor granted, the state records that this
                // step may be skipped.
                if (!state.isOverlaysAvailable && !state.isOverlaysGranted) {
                    setState { copy(isOverlaysSkippable = true) }
                }
                nextStepIfCan(step, state.isOverlaysGranted)
            }

            Step.SOUND -> nextStepIfCan(step, state.isSoundGranted)
            // If foreground location is held after a grant, this asks for background location and
            // returns false. Nothing advances until that result arrives.
            Step.LOCATION -> when {
                state.isBgLocationGranted -> nextStepIfCan(step, true)
                state.isLocationGranted && requestable -> {
                    requestPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    false
                }
                else -> nextStepIfCan(step, false)
            }

            Step.LAUNCH -> nextStepIfCan(step, launchRequested)
        }
    }

    private fun nextStepIfCan(step: Step, success: Boolean): Boolean {
        if (success) {
            Timber.d("Permission granted for step: $step")
            next(step)
        } else {
            Timber.w("Permission denied for step: $step")
        }

        return success
    }

    private fun skipStep() {
        val state = viewState.value
        analytics.value.track(TrackEvent.Onboarding.SkipStep(state.step.name))

        // A required step stays where it is, but the skip is still tracked above.
        if (!state.isStepRequired()) {
            Timber.d("Step skipped: ${state.step}")
            next(state.step)
        }
    }

    /**
     * stepsCount can be smaller than the number of Step entries. Example: with stepsCount 4,
     * ordinal 3 emits NavigateNext, while ordinal 1 moves to Step.entries[2].
     */
    private fun next(step: Step) {
        val state = viewState.value
        if (step.ordinal >= state.stepsCount - 1) {
            Timber.d("Completed all steps, navigating to next screen")
            setEffect { Effect.NavigateNext }
        } else {
            val nextStep = Step.entries[step.ordinal + 1]
            Timber.d("Moving to next step: $nextStep")
            setState { copy(step = nextStep) }
        }
    }

    /**
     * Checks first without requesting. If the permission is already held, the step has advanced
     * and nothing is opened.
     */
    private fun onAllowButtonClick() = launch {
        val step = viewState.value.step
        analytics.value.track(TrackEvent.Onboarding.AllowStep(step.name))
        val success = verifyCurrentStepPermission(false)

        if (success) {
            return@launch
        }

        when (step) {
            Step.NOTIFICATIONS -> requestPermissions(Manifest.permission.POST_NOTIFICATIONS)
            Step.BATTERY -> setEffect { Effect.NavigateToBatterySettings }
            Step.OVERLAY -> setEffect { Effect.NavigateToOverlaySettings }
            Step.SOUND -> setEffect { Effect.NavigateToSoundSettings }
            Step.LOCATION -> requestLocationPermissions()
            Step.LAUNCH -> {
                launchRequested = true
                setEffect { Effect.NavigateToLaunchSettings }
            }
        }
    }

    private fun requestPermissions(vararg permissions: String) {
        // The time is stamped before the effect so that the debounce measures from this request.
        permissionRequestedAt = System.currentTimeMillis()
        setEffect { Effect.RequestPermission(permissions.toList()) }
    }

    private fun requestLocationPermissions() {
        // State is fetched fresh: foreground location is asked for first, and background only once
        // foreground is held. If the fetch fails, nothing is requested.
        launch {
            getPermissionsState()?.also { state ->
                if (!state.isLocationGranted) {
                    requestPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                } else {
                    requestPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds. Denials faster than this are taken as shown without any dialog.
         */
        private const val PERMISSION_REQUEST_DEBOUNCE_INTERVAL = 500L
    }
}

/*
 * Groups the onboarding screen's state, incoming events and outgoing side effects, each
 * implementing a BaseViewModel marker type, together with the Step enum that State tracks.
 */
package com.obleno.app.feature.onboarding.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel

class OnboardingContract {
    data class State(
        val withLaunchStep: Boolean,
        val step: Step = Step.NOTIFICATIONS,
        val isOverlaysSkippable: Boolean = false
    ) : BaseViewModel.ViewState {
        /**
         * Without the launch step, one entry is subtracted from the enum size: six steps give 6
         * with it or 5 without.
         */
        val stepsCount: Int
            get() = if (withLaunchStep) Step.entries.size else Step.entries.size - 1
    }

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnSkipButtonClick : Event
        data object OnAllowButtonClick : Event
        /**
         * Holds one granted flag per permission name.
         */
        data class OnPermissionGranted(val permissions: Map<String, Boolean>) : Event
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data class RequestPermission(val permissions: List<String>) : Effect
        data object NavigateNext : Effect
        data object NavigateToSystemSettings : Effect
        data object NavigateToSoundSettings : Effect
        data object NavigateToLaunchSettings : Effect
        data object NavigateToBatterySettings : Effect
        data object NavigateToOverlaySettings : Effect
    }

    /**
     * Adding or removing an entry changes stepsCount.
     */
    enum class Step {
        NOTIFICATIONS,
        BATTERY,
        OVERLAY,
        SOUND,
        LOCATION,
        LAUNCH
    }
}

/**
 * Whether step is necessary to complete onboarding to use application
 */
fun OnboardingContract.State.isStepRequired(): Boolean = when (step) {
    // Every branch returns false, so no step is required; the when is exhaustive, so any new Step
    // entry needs a branch here.
    OnboardingContract.Step.NOTIFICATIONS -> false
    OnboardingContract.Step.OVERLAY -> false
    OnboardingContract.Step.LOCATION -> false
    OnboardingContract.Step.BATTERY -> false
    OnboardingContract.Step.SOUND -> false
    OnboardingContract.Step.LAUNCH -> false
}

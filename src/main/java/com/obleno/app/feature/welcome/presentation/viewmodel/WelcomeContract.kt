/*
 * Defines the welcome screen's contract: one next-button event, a state object with no data, and
 * one effect that navigates to regions.
 */
package com.obleno.app.feature.welcome.presentation.viewmodel

import com.obleno.app.common.presentation.viewmode.BaseViewModel

class WelcomeContract {
    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnNextButtonClick : Event
    }

    data object State : BaseViewModel.ViewState
    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateToRegions : Effect
    }
}

/*
 * Defines the anonymous sign-in screen's contract: the state holds only the last failure, the one
 * event is a retry, and no side effects are declared.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import com.obleno.app.common.presentation.viewmode.BaseViewModel

class AnonymousAuthContract {

    data class State(
        val error: Throwable? = null
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnRetryButtonClick : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect
}

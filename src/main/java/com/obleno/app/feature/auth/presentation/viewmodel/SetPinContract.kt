/*
 * Holds the state, events and effect for a set-PIN screen: the current entry with an originalPin
 * beside it, a loading flag and an error. Events cover PIN edits, logout clicks and dismissing the
 * error, and NavigateBack is its only effect.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import com.obleno.app.common.presentation.viewmode.BaseViewModel

class SetPinContract {
    data class State(
        val pin: String = "",
        val originalPin: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        data class OnPinChange(
            val value: String,
        ) : Event

        data object OnLogoutButtonClick : Event

        data object OnDismissError : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateBack : Effect
    }
}

/*
 * Declares the PIN check screen's state, the user and lifecycle events it sends, and the one-shot
 * effects it receives, all typed against BaseViewModel's marker interfaces.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel

class CheckPinContract {

    data class State(
        val pin: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        data class OnPinChange(val value: String) : Event
        data object OnLogoutButtonClick : Event
        data object OnDismissError : Event
        /**
         * Carries screen lifecycle changes into the event stream.
         */
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object ConfirmPin : Effect
        data object NavigateBack : Effect
    }
}

/*
 * Declares the PIN overlay's contract: a state holding only whether the PIN is shown, a confirm
 * event, a lifecycle event, and no effect types.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel

class CheckPinOverlayContract {

    data class State(
        val isPinVisible: Boolean = false,
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnPinConfirm : Event
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect
}

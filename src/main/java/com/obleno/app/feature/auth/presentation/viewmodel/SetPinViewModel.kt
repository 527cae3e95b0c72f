/*
 * Runs a two-step PIN setup: the first complete entry is kept, the second is compared with it, and
 * a match is saved for this user through SetPinUseCase in viewModelScope. UI events arrive through
 * handleEvent, and a logout click emits a NavigateBack effect.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.ui.view.pincode.PinCodeLength
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.auth.domain.usecase.SetPinUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class SetPinViewModel(
    private val user: User,
    private val setPinUseCase: Lazy<SetPinUseCase>
) : BaseViewModel<SetPinContract.Event, SetPinContract.State, SetPinContract.Effect>() {

    override fun initialState(): SetPinContract.State {
        return SetPinContract.State()
    }

    override fun handleEvent(event: SetPinContract.Event) {
        when (event) {
            is SetPinContract.Event.OnPinChange -> onPinChange(event.value)
            is SetPinContract.Event.OnLogoutButtonClick -> setEffect { SetPinContract.Effect.NavigateBack }
            is SetPinContract.Event.OnDismissError -> setState { SetPinContract.State() }
        }
    }

    private fun onPinChange(value: String) {
        setState { copy(pin = value) }
        val currentState = viewState.value

        // The first complete entry is stored as the original pin; the second must match it.
        if (value.length >= PinCodeLength) {
            if (currentState.originalPin.isEmpty()) {
                // Clears the input so the confirming entry starts empty.
                setState { copy(pin = "", originalPin = value) }
            } else if (currentState.pin != currentState.originalPin) {
                setState { copy(error = Exception("Pin does not match")) }
            } else {
                // Only the first PinCodeLength characters are sent.
                setPin(value.take(PinCodeLength))
            }
        }
    }

    private fun setPin(pin: String) {
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            // The use case is created on first access through the Lazy.
            val result = setPinUseCase.value.invoke(user, pin)
            result.onSuccess {
                Timber.d("Set pin success")
            }.onFailure {
                Timber.w(it, "Failed to set pin")
                // Loading ends only on failure; success just logs.
                setState { copy(isLoading = false, error = it) }
            }
        }
    }
}

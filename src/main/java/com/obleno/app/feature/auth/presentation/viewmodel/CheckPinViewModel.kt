/*
 * Drives a PIN check screen for an optional user. Each edit stores the input, and once it reaches
 * PinCodeLength characters the first PinCodeLength are verified in viewModelScope through a lazily
 * created use case. Success emits ConfirmPin. Failure clears loading and keeps the error until
 * OnDismissError resets the whole state. Logout uses a second lazy use case and emits NavigateBack
 * on success.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.ui.ext.onCreate
import com.obleno.app.common.presentation.ui.view.pincode.PinCodeLength
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.auth.domain.usecase.CheckPinUseCase
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckPinViewModel(
    private val user: User?,
    private val checkPinUseCase: Lazy<CheckPinUseCase>,
    private val logoutUseCase: Lazy<LogoutUseCase>,
) : BaseViewModel<CheckPinContract.Event, CheckPinContract.State, CheckPinContract.Effect>() {
    override fun initialState() = CheckPinContract.State()

    override fun handleEvent(event: CheckPinContract.Event) {
        when (event) {
            is CheckPinContract.Event.OnLifecycleEvent -> {
                // The lambda resets state to its defaults, and onCreate is handed the lifecycle
                // event to decide when it runs.
                onCreate(
                    lifecycleEvent = event.lifecycleEvent,
                ) { setState { CheckPinContract.State() } }
            }

            is CheckPinContract.Event.OnPinChange -> onPinChange(event.value)
            is CheckPinContract.Event.OnLogoutButtonClick -> logout()
            is CheckPinContract.Event.OnDismissError -> setState { CheckPinContract.State() }
        }
    }

    private fun onPinChange(value: String) {
        setState {
            copy(
                pin = value,
            )
        }

        // Extra characters are dropped; if PinCodeLength were 4, "12345" would be checked as
        // "1234". Every edit at or past the length starts another check.
        if (value.length >= PinCodeLength) {
            checkPin(value.take(PinCodeLength))
        }
    }

    private fun checkPin(pin: String) {
        viewModelScope.launch {
            setState { copy(isLoading = true) }

            val result = checkPinUseCase.value.invoke(user, pin)

            // Loading stays true here; only the failure branch below clears it.
            result.onSuccess {
                Timber.d("Check pin success")
                setEffect { CheckPinContract.Effect.ConfirmPin }
            }

            result.onFailure { error ->
                Timber.w(error, "Failed to check pin")
                // The entered pin is left in state alongside the error.
                setState {
                    copy(
                        isLoading = false,
                        error = error,
                    )
                }
            }
        }
    }

    private fun logout() {
        viewModelScope.launch {
            setState { copy(isLoading = true) }

            val result = logoutUseCase.value.invoke()

            result.onSuccess {
                Timber.d("Logout success")
                setEffect { CheckPinContract.Effect.NavigateBack }
            }

            result.onFailure { error ->
                Timber.w(error, "Failed to logout")
            }

            // Runs after either outcome, so loading is cleared even when logout fails, unlike
            // checkPin.
            setState { copy(isLoading = false) }
        }
    }
}

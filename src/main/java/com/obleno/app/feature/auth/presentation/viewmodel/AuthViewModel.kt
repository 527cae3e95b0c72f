/*
 * Turns login screen events into state changes and one-shot effects through BaseViewModel. Email
 * and password edits are copied into State, and the auth button snapshots them, sets loading and
 * calls the lazily resolved use case in viewModelScope. Success clears loading and routes to PIN
 * check or PIN setup, while failure keeps the error in State until OnDismissError clears it. Rapid
 * title clicks are counted to open developer settings.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.auth.domain.usecase.AuthenticateUseCase
import com.obleno.app.feature.auth.presentation.viewmodel.AuthContract.Effect
import com.obleno.app.feature.auth.presentation.viewmodel.AuthContract.Event
import com.obleno.app.feature.auth.presentation.viewmodel.AuthContract.State
import kotlinx.coroutines.launch
import timber.log.Timber

internal class AuthViewModel(
    private val authenticateUseCase: Lazy<AuthenticateUseCase>,
    private val devSettingsClickDelay: Long = DEV_SETTINGS_CLICK_DELAY,
    private val nowMillis: () -> Long = { System.currentTimeMillis() }
) : BaseViewModel<Event, State, Effect>() {

    private var devSettingsClickCount = 0
    private var devSettingsLastClickTime = 0L

    override fun initialState() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.OnTitleClick -> onTitleClick()
            is Event.OnEmailChange -> setState { copy(email = event.value) }
            is Event.OnPasswordChange -> setState { copy(password = event.value) }
            is Event.OnAuthButtonClick -> auth()
            is Event.OnDismissError -> setState { copy(error = null) }
        }
    }

    // Counts a title click toward the developer settings shortcut; with the defaults, ten clicks
    // each at most 500 ms after the previous one emit NavigateToDevSettings.
    private fun onTitleClick() {
        val time = nowMillis()
        // A pause longer than the delay starts the click series over
        if (time - devSettingsLastClickTime > devSettingsClickDelay) {
            devSettingsClickCount = 0
        }
        devSettingsLastClickTime = time

        // The pre-increment counts this click, and resetting to zero means another full series is
        // needed to fire again.
        if (++devSettingsClickCount >= DEV_SETTINGS_CLICK_THRESHOLD) {
            devSettingsClickCount = 0
            setEffect { Effect.NavigateToDevSettings }
        }
    }

    private fun auth() {
        // Read before launching so the request uses the email and password present at click time.
        val state = viewState.value
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            authenticateUseCase.value(email = state.email, password = state.password)
                .onSuccess { user ->
                    Timber.d("Auth success")

                    setState { copy(isLoading = false) }
                    setEffect {
                        // hasPinCode decides between verifying an existing PIN and creating one.
                        if (user.hasPinCode) Effect.NavigateToCheckPin(user)
                        else Effect.NavigateToSetPin(user)
                    }
                }
                .onFailure {
                    Timber.w(it, "Failed to authenticate")
                    setState { copy(isLoading = false, error = it) }
                }
        }
    }

    private companion object {
        const val DEV_SETTINGS_CLICK_DELAY = 500L
        const val DEV_SETTINGS_CLICK_THRESHOLD = 10
    }
}

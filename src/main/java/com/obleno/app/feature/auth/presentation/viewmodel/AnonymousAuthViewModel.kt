/*
 * Sends an anonymous sign-in request as soon as the view model is created, and again on each retry
 * event. Each attempt tracks its start, success or failure and writes it to the log. Every attempt
 * first clears any stored error and stores a new one only if the use case's result fails. Success
 * changes no state. The use case and analytics are reached through Lazy and resolved on first use.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.auth.domain.usecase.RequestAnonymousAuthUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

internal class AnonymousAuthViewModel(
    private val analytics: Lazy<Analytics>,
    private val requestAnonymousAuthUseCase: Lazy<RequestAnonymousAuthUseCase>
) : BaseViewModel<AnonymousAuthContract.Event, AnonymousAuthContract.State, AnonymousAuthContract.Effect>() {

    /**
     * The first attempt starts at construction, so the screen never has to send an event to
     * trigger it.
     */
    init {
        auth()
    }

    override fun initialState(): AnonymousAuthContract.State =
        AnonymousAuthContract.State()

    override fun handleEvent(event: AnonymousAuthContract.Event) {
        when (event) {
            AnonymousAuthContract.Event.OnRetryButtonClick -> auth()
        }
    }

    private fun auth() {
        analytics.value.track(TrackEvent.AnonymousAuthRequest.Started)

        viewModelScope.launch {
            // Clearing the old error first lets the screen drop the previous failure while a retry
            // is running.
            setState { copy(error = null) }

            val result = requestAnonymousAuthUseCase.value()

            result.onSuccess {
                Timber.d("Request anonymous auth success")
                analytics.value.track(TrackEvent.AnonymousAuthRequest.Completed)
            }

            // A Result holds an exception only when it failed, so this branch runs exactly when
            // onSuccess did not.
            result.exceptionOrNull()?.let { error ->
                Timber.w(error, "Failed to request anonymous auth")
                analytics.value.track(TrackEvent.AnonymousAuthRequest.Failed(error.message))
                setState { copy(error = error) }
            }
        }
    }
}

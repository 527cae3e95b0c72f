/*
 * Describes the email and password sign-in screen. The state carries the typed credentials, a
 * loading flag and the last error. The events cover typing, submitting, dismissing the error and
 * tapping the title. The effects ask for navigation.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.viewmode.BaseViewModel

class AuthContract {

    data class State(
        val email: String = "",
        val password: String = "",
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) : BaseViewModel.ViewState {
        /**
         * Computed on each read, so it always matches the fields. Whitespace-only input counts as
         * empty: email "a@b" with password " " keeps the button disabled.
         */
        val saveButtonEnabled: Boolean
            get() = email.isNotBlank() && password.isNotBlank()
    }

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnDismissError : Event
        data object OnTitleClick : Event
        data class OnEmailChange(val value: String) : Event
        data class OnPasswordChange(val value: String) : Event
        data object OnAuthButtonClick : Event
    }

    /**
     * The two PIN effects differ only in destination, and both carry a User.
     */
    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateToDevSettings : Effect
        data class NavigateToCheckPin(val user: User) : Effect
        data class NavigateToSetPin(val user: User) : Effect
    }
}

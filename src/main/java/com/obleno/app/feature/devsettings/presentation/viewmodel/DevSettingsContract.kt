/*
 * Declares the messages between the developer settings screen and its view model: events the
 * screen sends, one-off effects it must act on, and the state it renders.
 */
package com.obleno.app.feature.devsettings.presentation.viewmodel

import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo

class DevSettingsContract {

    sealed interface Event : BaseViewModel.ViewEvent {

        data object OnBackButtonClick : Event

        data object OnEnvironmentButtonClick : Event

        data class OnEnvironmentSelect(
            val environment: EnvironmentLocal,
        ) : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {

        data object NavigateBack : Effect

        data object ShowEnvironmentList : Effect

        data object HideEnvironmentList : Effect
    }

    /**
     * info stays null until the first successful load, so the screen must handle its absence.
     */
    data class State(
        val info: DevSettingsInfo? = null,
    ) : BaseViewModel.ViewState
}

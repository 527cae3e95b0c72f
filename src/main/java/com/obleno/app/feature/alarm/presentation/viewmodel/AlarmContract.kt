/*
 * Contract for the alarm view: State holds the alarm queue, a loading flag and an error, Events
 * are user actions, and Effects are one-off navigation requests.
 */
package com.obleno.app.feature.alarm.presentation.viewmodel

import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class AlarmContract {
    /**
     * The alarms form a queue; the first one is shown and acted on.
     */
    data class State(
        val alarms: ImmutableList<Alarm> = persistentListOf(),
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) : BaseViewModel.ViewState {
        /**
         * True only when a first alarm exists and is unread; an empty queue gives false.
         */
        val isUnreadAlarm: Boolean get() = alarms.firstOrNull()?.isRead == false
    }

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnBackButtonClick : Event
        data class OnAttachmentButtonClick(val url: String) : Event
        /**
         * The alarm is nullable, so this event can be sent with no alarm at hand.
         */
        data class OnCompleteButtonClick(val alarm: Alarm?) : Event
        data object OnDismissError : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateBack : Effect
        data class NavigateToUrl(val url: String) : Effect
    }
}

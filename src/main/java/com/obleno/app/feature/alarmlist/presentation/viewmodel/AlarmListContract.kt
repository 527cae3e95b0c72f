/*
 * Defines the state, events and side effects passed between the alarm list screen and its view
 * model, each tied to a BaseViewModel marker type.
 */
package com.obleno.app.feature.alarmlist.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import kotlin.time.Instant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class AlarmListContract {

    /**
     * The defaults describe a screen before any fetch: no fetch time, an empty persistent list and
     * not loading.
     */
    data class State(
        val fetchAt: Instant? = null,
        val alarms: ImmutableList<Alarm> = persistentListOf(),
        val isLoading: Boolean = false,
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {

        data object OnBackButtonClick : Event
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
        data class OnAlarmClick(val alarm: Alarm) : Event
    }

    /**
     * Effects carry navigation requests, either to a chosen alarm or back.
     */
    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data class NavigateToAlarm(val alarm: Alarm) : Effect
        data object NavigateBack : Effect
    }
}

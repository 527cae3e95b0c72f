/*
 * Groups the home screen's state, incoming events and one-off effects under one contract, each
 * implementing a BaseViewModel marker interface so they fit that base type's view-model pattern.
 */
package com.obleno.app.feature.home.presentation.viewmodel

import androidx.lifecycle.Lifecycle

import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.model.PermissionsState

import kotlin.time.Instant

class HomeContract {
    /**
     * Defaults describe a screen with no data yet: unknown permissions, no fetch time, zero unread
     * alarms, not loading.
     */
    data class State(
        val permissionsState: PermissionsState? = null,
        val fetchAt: Instant? = null,
        val unreadAlarms: Int = 0,
        val isLoading: Boolean = false
    ) : BaseViewModel.ViewState

    sealed interface Event : BaseViewModel.ViewEvent {
        /**
         * Carries a raw Lifecycle.Event so lifecycle changes arrive as Events beside the button
         * clicks.
         */
        data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
        data object OnSettingsButtonClick : Event
        data object OnAlarmListButtonClick : Event
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateToSettings : Effect
        data object NavigateToAlarmList : Effect
    }
}

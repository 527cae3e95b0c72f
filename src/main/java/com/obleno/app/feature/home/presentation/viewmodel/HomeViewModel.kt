/*
 * Two collectors started at construction keep the unread count and the last fetch time in state.
 * An ON_RESUME event triggers a refresh that reloads permissions, then sends pending reads and
 * fetches alarms in that order under a loading flag. Button clicks only become navigation effects.
 */
package com.obleno.app.feature.home.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.Effect
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.Event
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.State
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
    private val getPermissionsStateUseCase: Lazy<GetPermissionsStateUseCase>,
    private val fetchAlarmsUseCase: Lazy<FetchAlarmsUseCase>,
    private val readPendingAlarmsIfNeedUseCase: Lazy<ReadPendingAlarmsIfNeedUseCase>,
    private val observeAlarmsUseCase: Lazy<ObserveAlarmsUseCase>,
    private val observeAlarmHistoryFetchAtUseCase: Lazy<ObserveAlarmHistoryFetchAtUseCase>,
) : BaseViewModel<Event, State, Effect>() {

    init {
        launch {
            // The count is recomputed from the full list on each emission, e.g. five alarms with
            // two read give 3.
            observeAlarmsUseCase.value().collect { alarms ->
                setState { copy(unreadAlarms = alarms.count { !it.isRead }) }
            }
        }
        launch {
            observeAlarmHistoryFetchAtUseCase.value().collect { setState { copy(fetchAt = it) } }
        }
    }

    override fun initialState() = State()

    override fun handleEvent(event: Event) {
        // Only ON_RESUME triggers refresh; other lifecycle events are dropped.
        when (event) {
            is Event.OnLifecycleEvent -> if (event.lifecycleEvent == Lifecycle.Event.ON_RESUME) refresh()
            is Event.OnSettingsButtonClick -> setEffect { Effect.NavigateToSettings }
            is Event.OnAlarmListButtonClick -> setEffect { Effect.NavigateToAlarmList }
        }
    }

    /**
     * On every resume: permissions may have changed in system settings, and pending reads are
     * sent before the history is fetched again.
     */
    private fun refresh() = launch {
        // A failed permission check keeps the previous permissionsState, and the check runs before
        // the loader shows.
        getPermissionsStateUseCase.value().onSuccess { setState { copy(permissionsState = it) } }
        setState { copy(isLoading = true) }
        // Failures are logged and swallowed, so the fetch still runs after a failed read and
        // isLoading is reset afterwards.
        readPendingAlarmsIfNeedUseCase.value().onFailure { Timber.w(it, "Failed to read pending alarms") }
        fetchAlarmsUseCase.value().onFailure { Timber.w(it, "Failed to fetch alarms") }
        setState { copy(isLoading = false) }
    }
}

/*
 * Drives the alarm list screen: two collectors started at construction copy the observed alarm
 * list and the alarm-history fetch time into State, and a one-shot fetch runs on each ON_START.
 * Clicks turn straight into navigation effects. The fetch job is kept in a field, so a new start
 * or a stop cancels the running one and at most one fetch is in flight.
 */
package com.obleno.app.feature.alarmlist.presentation.viewmodel

import androidx.lifecycle.Lifecycle

import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract.Effect
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract.Event
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract.State
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class AlarmListViewModel(
    private val fetchAlarmsUseCase: Lazy<FetchAlarmsUseCase>,
    private val observeAlarmsUseCase: Lazy<ObserveAlarmsUseCase>,
    private val observerAlarmHistoryFetchAtUseCase: Lazy<ObserveAlarmHistoryFetchAtUseCase>,
) : BaseViewModel<Event, State, Effect>() {

    private var fetchAlarmsJob: Job? = null

    /**
     * Both collectors start before any lifecycle event, so state follows the observed streams from
     * construction onward, whether or not a fetch has run.
     */
    init {
        observeAlarms()
        observerAlarmHistoryFetchAt()
    }

    override fun initialState() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.OnLifecycleEvent -> onLifecycleEvent(event.lifecycleEvent)
            is Event.OnAlarmClick -> setEffect { Effect.NavigateToAlarm(event.alarm) }
            is Event.OnBackButtonClick -> setEffect { Effect.NavigateBack }
        }
    }

    private fun onLifecycleEvent(event: Lifecycle.Event) = when (event) {
        Lifecycle.Event.ON_START -> fetchAlarms()
        // Cancelling on stop means a fetch cut short by leaving the screen is not resumed until
        // the next ON_START.
        Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> fetchAlarmsJob?.cancel()
        else -> Unit
    }

    private fun fetchAlarms() {
        fetchAlarmsJob?.cancel()
        fetchAlarmsJob = launch {
            // isLoading only tracks the fetch; the result value is ignored, and alarms reach the
            // state solely through the observeAlarms collector.
            setState { copy(isLoading = true) }
            fetchAlarmsUseCase.value().onSuccess {
                Timber.d("Alarms fetch success")
                setState { copy(isLoading = false) }
            }
                .onFailure {
                    // A cancelled fetch is not reported as a failure
                    if (it !is CancellationException) {
                        Timber.w(it, "Failed to fetch alarms")
                        setState { copy(isLoading = false) }
                    }
                }
        }
    }

    private fun observeAlarms() = launch {
        observeAlarmsUseCase.value().collect { alarms ->
            setState { copy(alarms = alarms) }
        }
    }

    private fun observerAlarmHistoryFetchAt() = launch {
        observerAlarmHistoryFetchAtUseCase.value().collect { alarmHistoryFetchAt ->
            setState { copy(fetchAt = alarmHistoryFetchAt) }
        }
    }
}

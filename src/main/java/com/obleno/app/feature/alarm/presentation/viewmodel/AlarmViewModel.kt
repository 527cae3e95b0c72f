/*
 * Drives a screen that walks through a list of alarms one at a time, using the state's alarm list
 * as a queue whose head is the current alarm. The view model seeds state with the given list and
 * at once tries to start its first entry. Completing an alarm drops the head of that list and
 * starts the new head, until the list runs out and the screen navigates back. Both start and
 * complete set isLoading and clear error around a use case call, and record any failure in error.
 * Analytics and the use cases are Lazy, so each is resolved on first use.
 */
package com.obleno.app.feature.alarm.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.usecase.CompleteAlarmUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmUseCase
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmContract.Effect
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmContract.Event
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmContract.State
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import timber.log.Timber

internal class AlarmViewModel(
    private val alarms: List<Alarm>,

    private val analytics: Lazy<Analytics>,
    private val startAlarmUseCase: Lazy<StartAlarmUseCase>,
    private val completeAlarmUseCase: Lazy<CompleteAlarmUseCase>,
) : BaseViewModel<Event, State, Effect>() {
    init {
        // An empty list gives a null alarm here, which sends NavigateBack straight away.
        startAlarm(alarm = alarms.firstOrNull())
    }

    override fun initialState() = State(
        alarms = alarms.toImmutableList(),
    )

    override fun handleEvent(event: Event) = when (event) {
        is Event.OnBackButtonClick -> {
            setEffect { Effect.NavigateBack }
        }

        is Event.OnAttachmentButtonClick -> {
            setEffect { Effect.NavigateToUrl(event.url) }
        }

        is Event.OnCompleteButtonClick -> {
            completeAlarm(event.alarm)
        }

        is Event.OnDismissError -> {
            setState { copy(error = null) }
        }
    }

    private fun startAlarm(alarm: Alarm?) {
        Timber.d("Start alarm: $alarm")
        if (alarm == null) {
            Timber.d("Skip alarm start -> navigate back, because alarm is null")
            setEffect { Effect.NavigateBack }
            return
        }

        // A read or non-alarm entry is only shown: nothing is started and the queue does not move
        // past it until the user completes it.
        if (alarm.isRead || !alarm.isAlarm) {
            Timber.d("Skip alarm start -> just show, because alarm is already read or not active")
            return
        }

        // The Started event is tracked before the use case runs, so it is logged even when
        // starting then fails.
        analytics.value.track(TrackEvent.Alarm.Started(id = alarm.id))
        viewModelScope.launch {
            setState { copy(isLoading = true, error = null) }
            startAlarmUseCase.value(alarm = alarm)
                .onSuccess {
                    Timber.d("Start alarm success")
                    setState { copy(isLoading = false) }
                }.onFailure {
                    Timber.w(it, "Failed to start alarm")
                    setState { copy(isLoading = false, error = it) }
                }
        }
    }

    private fun completeAlarm(alarm: Alarm?) {
        Timber.d("Complete alarm: $alarm")
        // A null alarm navigates back without tracking any analytics.
        if (alarm == null) {
            setEffect { Effect.NavigateBack }
            return
        }

        analytics.value.track(TrackEvent.Alarm.Read.Started(id = alarm.id))
        viewModelScope.launch {
            setState { copy(isLoading = true, error = null) }
            completeAlarmUseCase.value(id = alarm.id)
                .onSuccess {
                    Timber.d("Complete alarm success")
                    analytics.value.track(TrackEvent.Alarm.Read.Completed(id = alarm.id))
                    // drop the completed alarm and continue with the next one
                    setState { copy(alarms = alarms.drop(n = 1).toImmutableList(), isLoading = false) }
                    // This reads the updated state, so with alarms [A, B] completing A starts B,
                    // and completing B starts null, which navigates back.
                    startAlarm(alarm = viewState.value.alarms.firstOrNull())
                }.onFailure {
                    Timber.w(it, "Failed to complete alarm")
                    analytics.value.track(TrackEvent.Alarm.Read.Failed(id = alarm.id, message = it.message))
                    // On failure the list is unchanged, so the same alarm stays current and the
                    // user can retry, while OnDismissError clears the error.
                    setState { copy(isLoading = false, error = it) }
                }
        }
    }
}

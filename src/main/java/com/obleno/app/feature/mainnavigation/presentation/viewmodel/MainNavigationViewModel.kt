/*
 * Drives the main navigation screen's state and sends it to the alarm screen when needed. At
 * construction it starts collecting main navigation info, turning each emission into a logged-in
 * or anonymous state and then rechecking the alarm status and starting the alarm service. An
 * ON_START lifecycle event repeats those two steps and adds a user sync, while ON_STOP and
 * ON_DESTROY cancel the pending status check. An in-progress alarm yields a navigate-to-alarm
 * effect; otherwise the device status is posted, and its reply may yield the same effect. Every
 * network step returns early unless the current viewState is LoggedInState.
 */
package com.obleno.app.feature.mainnavigation.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.usecase.PostDeviceStatusUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.GetAlarmStatusUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.ObserveMainNavigationInfoUseCase
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationContract.Effect
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationContract.Event
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationContract.State

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class MainNavigationViewModel(
    private val getAlarmStatusUseCase: Lazy<GetAlarmStatusUseCase>,
    private val syncUserUseCase: Lazy<SyncUserUseCase>,
    private val startAlarmServiceUseCase: Lazy<StartAlarmServiceUseCase>,
    private val postDeviceStatusUseCase: Lazy<PostDeviceStatusUseCase>,
    private val observeMainNavigationInfoUseCase: Lazy<ObserveMainNavigationInfoUseCase>,
) :
    BaseViewModel<Event, State, Effect>() {

    /**
     * Holds the latest alarm-status request so that a newer request or a stop event can cancel it;
     * null until the first logged-in request.
     */
    private var getAlarmStatusJob: Job? = null

    init {
        observeCurrentUser()
    }

    override fun initialState(): State = State.Idle

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.OnLifecycleEvent -> onLifecycleEvent(event.lifecycleEvent)
        }
    }

    private fun observeCurrentUser() {
        viewModelScope.launch {
            // Every emission reruns the status check and the service start, even if it carries the
            // same user as before.
            observeMainNavigationInfoUseCase.value().collect { info ->
                setState {
                    if (info.user != null) {
                        State.LoggedInState(info.user)
                    } else {
                        State.AnonymousState
                    }
                }

                // For an anonymous user both helpers stop at their LoggedInState guard, but
                // getAlarmStatus still cancels any earlier request first.
                getAlarmStatus()
                startAlarmService()
            }
        }
    }

    private fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            // Each return to the foreground refreshes the user, the alarm status and the service.
            Lifecycle.Event.ON_START -> {
                syncUser()
                getAlarmStatus()
                startAlarmService()
            }

            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY -> {
                // Only the status request is tracked, so the sync and the service start keep
                // running after a stop.
                getAlarmStatusJob?.cancel()
            }

            else -> Unit
        }
    }

    private fun syncUser() {
        if (viewState.value !is State.LoggedInState) {
            return
        }
        Timber.d("Sync user")
        // The job from this launch is not kept, so lifecycle events cannot cancel it.
        launch {
            syncUserUseCase.value()
                .onSuccess {
                    Timber.d("User sync success")
                }
                .onFailure {
                    Timber.w(it, "Failed to sync user")
                }
        }
    }

    private fun getAlarmStatus() {
        // The cancel comes before the guard, so a request from an earlier logged-in session cannot
        // deliver an effect after logout. Example: an ON_START followed closely by a new emission
        // leaves only the second request running.
        getAlarmStatusJob?.cancel()

        if (viewState.value !is State.LoggedInState) {
            return
        }

        Timber.d("Get current alarm status")
        getAlarmStatusJob = viewModelScope.launch {
            getAlarmStatusUseCase.value()
                .onSuccess { currentAlarmStatus ->
                    Timber.d("Current alarm status is $currentAlarmStatus")
                    // InProgress navigates with its single alarm; every other status falls through
                    // to posting the device status.
                    when (currentAlarmStatus) {
                        is AlarmStatus.InProgress -> {
                            setEffect {
                                Effect.NavigateToAlarm(
                                    alarms = listOf(currentAlarmStatus.alarm),
                                )
                            }
                        }

                        else -> {
                            // This suspends inside the same job, so cancelling getAlarmStatusJob
                            // also cancels the post.
                            postDeviceStatus()
                        }
                    }
                }
                .onFailure { throwable ->
                    when (throwable) {
                        is CancellationException -> {
                            // No op
                        }

                        else -> {
                            // Cancellation from a stopped or replaced job is ignored; only other
                            // failures are logged.
                            Timber.e(throwable, "Failed to get alarm status")
                        }
                    }
                }
        }
    }

    private suspend fun postDeviceStatus() {
        Timber.d("Post device status")
        postDeviceStatusUseCase.value()
            .onSuccess { deviceStatus ->
                Timber.d("Post device status successfully with current alarm status: ${deviceStatus.alarmStatus}")
                // ReadyToShow passes its whole alarm list, InProgress wraps its one alarm in a
                // list, and any other status emits nothing.
                when (val alarmStatus = deviceStatus.alarmStatus) {
                    is AlarmStatus.InProgress -> {
                        setEffect {
                            Effect.NavigateToAlarm(
                                alarms = listOf(alarmStatus.alarm),
                            )
                        }
                    }

                    is AlarmStatus.ReadyToShow -> {
                        setEffect {
                            Effect.NavigateToAlarm(
                                alarms = alarmStatus.alarms,
                            )
                        }
                    }

                    else -> {
                        // No op
                    }
                }
            }
            .onFailure { throwable ->
                when (throwable) {
                    is CancellationException -> {
                        // No op
                    }

                    else -> {
                        Timber.e(throwable, "Failed to post device status")
                    }
                }
            }
    }

    private fun startAlarmService() {
        if (viewState.value !is State.LoggedInState) {
            return
        }

        Timber.d("Start alarm service")
        // A new start is requested on each emission and each ON_START while logged in.
        launch {
            startAlarmServiceUseCase.value()
                .onSuccess {
                    Timber.d("Start alarm service successfully")
                }
                .onFailure {
                    Timber.w(it, "Failed to start alarm service")
                }
        }
    }
}

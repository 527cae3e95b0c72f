/*
 * Handles any broadcast by checking whether the alarm service is enabled in settings and starting
 * it if so. The check runs in a coroutine while the broadcast stays pending. Whether the service
 * is already running is only logged and does not affect the decision.
 */
package com.obleno.app.feature.alarm.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AlarmServiceReceiver : BroadcastReceiver(), KoinComponent, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. Main.immediate lets the
     * coroutine start at once on the main thread, where onReceive runs.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    private val observeAlarmServiceStateUseCase: ObserveAlarmServiceStateUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("AlarmServiceReceiver broadcast received: ${intent.action}")
        startAlarmServiceIfNeed(context = context)
    }

    private fun startAlarmServiceIfNeed(context: Context) {
        // The broadcast is held until the work below ends, so the process is kept alive for it.
        val pendingResult = goAsync()
        launch {
            // first() takes the current setting and stops collecting, so the coroutine can finish.
            val enabledServiceInSettings = observeAlarmServiceStateUseCase().first()
            val isRunning = AlarmService.isRunning(context = context)
            Timber.d("Service enabled: $enabledServiceInSettings running: $isRunning")
            if (enabledServiceInSettings) {
                AlarmService.start(context = context)
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }
}

/*
 * Turns push-messaging callbacks into app actions on a main-thread coroutine scope. A new token
 * starts a user sync and a region resubscription side by side. A received message is read from its
 * payload entry, mapped to a message type and dispatched. Authentication messages run anonymous
 * sign-in; alarm messages are status-checked, then started with a notification and a full-screen
 * activity; unmapped payloads may start the alarm service. Dependencies are held as Lazy values,
 * resolved only on first use, and each step reports to analytics.
 */
package com.obleno.app.feature.alarm.data.service.messaging

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.mapper.toDomain
import com.obleno.app.common.data.mapper.toEntity
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.alarm.data.service.NotificationService
import com.obleno.app.feature.alarm.data.service.messaging.message.AlarmMessage
import com.obleno.app.feature.alarm.data.service.messaging.message.AuthenticationMessage
import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity
import com.obleno.app.feature.auth.domain.usecase.AuthenticateAnonymousUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.regions.domain.usecase.SubscribeToCurrentRegionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

internal class MessageHandler(
    private val context: Context,
    private val analytics: Lazy<Analytics>,
    private val messageMapper: Lazy<MessageMapper>,
    private val alarmMapper: Lazy<AlarmMapper>,
    private val localStore: Lazy<LocalStore>,
    private val alarmRepository: Lazy<AlarmRepository>,
    private val notificationService: Lazy<NotificationService>,
    private val authenticateAnonymousUseCase: Lazy<AuthenticateAnonymousUseCase>,
    private val observeAlarmServiceStateUseCase: Lazy<ObserveAlarmServiceStateUseCase>,
    private val subscribeToCurrentRegionsUseCase: Lazy<SubscribeToCurrentRegionsUseCase>,
    private val syncUserUseCase: Lazy<SyncUserUseCase>
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings.
     * Main.immediate runs launched code at once when the caller is already on the main thread,
     * instead of re-dispatching it.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main.immediate

    fun onNewToken(service: String) {
        Timber.d("MessageHandler: onNewToken")
        analytics.value.track(TrackEvent.MessagingService.TokenUpdated(service))
        // The sync and the region subscription run as two separate coroutines, so neither waits
        // for the other or is cancelled by a failure in the other.
        launch {
            syncUserUseCase.value()
        }
        launch {
            subscribeToCurrentRegionsUseCase.value().onSuccess {
                Timber.d("Subscribed to current regions")
            }.onFailure {
                Timber.w(it, "Failed to subscribe to current regions")
            }
        }
    }

    /**
     * Returns the launched Job, so the caller does not suspend. The received event is tracked
     * before parsing, so a message with no payload still counts as received.
     */
    fun onMessageReceived(
        service: String,
        data: Map<String, String>
    ) = launch {
        Timber.d("MessageHandler: onMessageReceived -> $data")
        analytics.value.track(TrackEvent.MessagingService.MessageReceived(service))

        val payload: String? = data[ARG_PAYLOAD]
        if (payload == null) {
            Timber.w("MessageHandler: message payload is null")
            return@launch
        }

        val message = messageMapper.value.toMessage(payload)
        Timber.d("MessageHandler: handle message -> $message")
        // When mapping yields null, the handled event carries the text "null", because toString is
        // applied to the nullable class name.
        analytics.value.track(
            TrackEvent.MessagingService.MessageHandled(service, message?.javaClass?.simpleName.toString())
        )

        when (message) {
            is AuthenticationMessage -> authenticate(message)
            is AlarmMessage -> startAlarmIfNeed(message)
            null -> {
                // An unrecognized payload only starts the alarm service if it is enabled
                startAlarmServiceIfNeed()
            }
        }
    }

    private suspend fun authenticate(message: AuthenticationMessage) {
        Timber.d("MessageHandler: authenticate")
        analytics.value.track(TrackEvent.AnonymousAuth.Started)

        // The use case returns a Result. Success and failure are only logged and tracked, and
        // nothing is retried.
        authenticateAnonymousUseCase.value(message.token).onSuccess {
            Timber.d("Authenticate anonymous success: $it")
            analytics.value.track(TrackEvent.AnonymousAuth.Completed)
        }.onFailure {
            Timber.w(it, "Failed to authenticate anonymous")
            analytics.value.track(TrackEvent.AnonymousAuth.Failed(it.message))
        }
    }

    /**
     * Any exception from mapping, the repository, the notification or the activity launch is
     * caught and logged, and every step after the failing one is skipped. For example, a throw in
     * showNotification leaves the alarm started but no activity opened.
     */
    private suspend fun startAlarmIfNeed(message: AlarmMessage) {
        try {
            // The alarm passes through the entity form and back so that it is built against the
            // locally stored pending-read alarms. A null set in the store is treated as an empty
            // set.
            val alarmEntity = message.alarm.toEntity(
                mapper = alarmMapper.value,
                pendingReadAlarms = localStore.value.pendingReadAlarms.value
                    ?: emptySet()
            )
            val alarm = alarmEntity.toDomain(mapper = alarmMapper.value)
            Timber.d("MessageHandler: start alarm -> $alarm")

            val alarmStatus = alarmRepository.value.getAlarmStatus(listOf(alarm))
            Timber.d("MessageHandler: alarmStatus -> $alarmStatus")
            // Only ReadyToShow continues. Any other status ends the call quietly, with no start,
            // notification or activity.
            if (alarmStatus !is AlarmStatus.ReadyToShow) return

            Timber.d("MessageHandler: startAlarm")

            alarmRepository.value.startAlarm(alarm)

            val notification = notificationService.value.buildMessageNotification(alarm.title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(alarm.body))
                .setContentText(alarm.body)
                .build()
            notificationService.value.showNotification(
                notification,
                NotificationService.NotificationId.ALARM_MESSAGE
            )

            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a plain
            // Context rather than from an Activity.
            context.startActivity(
                AlarmActivity.intent(
                    context = context,
                    alarms = listOf(alarm)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Timber.w(e, "Failed to start alarm")
        }
    }

    private suspend fun startAlarmServiceIfNeed() {
        if (isServiceEnabled()) {
            Timber.d("MessageHandler: start alarm service")
            AlarmService.start(context)
        }
    }

    /**
     * The result is the first value emitted by the observed service state, read once without
     * continuing to collect. The running check feeds only the log line.
     */
    private suspend fun isServiceEnabled(): Boolean {
        val isEnabled = observeAlarmServiceStateUseCase.value().first()
        val isRunning = AlarmService.isRunning(context)
        Timber.d("MessageHandler: Alarm service enabled -> $isEnabled running -> $isRunning")
        return isEnabled
    }

    /**
     * The payload is looked up under the "data" key of the message's data map.
     */
    private companion object {
        @Deprecated("We pass data only through data section of fcm.")
        const val ARG_PAYLOAD = "data"
    }
}

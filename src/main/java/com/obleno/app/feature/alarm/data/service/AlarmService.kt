/*
 * Runs a foreground Android service that repeatedly posts the device status, shows each sync
 * result in its ongoing notification, and opens the alarm screen when the returned status holds
 * alarms that are ready to show. onCreate starts the foreground service (with the location type
 * only if permission is granted), takes a partial wake lock, starts location updates and watches a
 * flag that stops the service once it turns false. Each onStartCommand restarts a timer loop: on
 * every tick it re-checks the foreground type, launches a sync and recomputes the next delay from
 * connectivity and app config. The companion starts the service together with a 15-minute
 * repeating broadcast to AlarmServiceReceiver, and stop cancels both. Every coroutine is a child
 * of one scope that onDestroy cancels.
 */
package com.obleno.app.feature.alarm.data.service

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.icu.text.SimpleDateFormat
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService

import com.obleno.app.R
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.AppConfig
import com.obleno.app.feature.alarm.data.receiver.AlarmServiceReceiver
import com.obleno.app.feature.alarm.data.service.ConnectivityService.Status
import com.obleno.app.feature.alarm.data.service.NotificationService.NotificationId
import com.obleno.app.feature.alarm.data.service.NotificationService.NotificationId.ALARM_MESSAGE
import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.repository.LocationRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import com.obleno.app.feature.alarm.domain.usecase.PostDeviceStatusUseCase
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmUseCase
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity

import java.util.Date

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import timber.log.Timber

class AlarmService : Service(), CoroutineScope {

    /**
     * SupervisorJob keeps a failed child, such as a sync or an alarm start, from cancelling the
     * timer loop or the state observer; Main.immediate runs launched code without a dispatch when
     * already on the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    private val connectivityService: ConnectivityService by inject()
    private val notificationService: NotificationService by inject()
    private val locationRepository: LocationRepository by inject()
    private val alarmRepository: AlarmRepository by inject()
    private val readPendingAlarmsIfNeedUseCase: ReadPendingAlarmsIfNeedUseCase by inject()
    private val postDeviceStatusUseCase: PostDeviceStatusUseCase by inject()
    private val observeAlarmServiceStateUseCase: ObserveAlarmServiceStateUseCase by inject()
    private val startAlarmUseCase: StartAlarmUseCase by inject()

    private val powerManager: PowerManager by lazy { getSystemService<PowerManager>()!! }
    /**
     * The timer and sync jobs are kept so that starting either again cancels the previous run
     * first.
     */
    private var timerJob: Job? = null
    private var syncJob: Job? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var observeAlarmServiceStateJob: Job? = null
    private var appConfig: StateFlow<AppConfig>? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Called for every start request, including repeats while running, so each call drops the old
     * loop and begins with an immediate sync; START_STICKY asks the system to recreate the service
     * after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startTimer()
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("AlarmService onCreate")

        // startForeground must come first, because the service is launched with
        // startForegroundService and has to enter the foreground promptly.
        startForeground(isLocationAllowed())
        acquireWakeLock()
        startLocationService()
        observeAlarmServiceState()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("AlarmService onDestroy")

        observeAlarmServiceStateJob?.cancel()
        timerJob?.cancel()
        locationRepository.stop()
        // STOP_FOREGROUND_REMOVE also removes the ongoing service notification.
        stopForeground(STOP_FOREGROUND_REMOVE)
        notificationService.cancelNotifications()
        wakeLock?.release()
        // Ends the sync, alarm start and config flow coroutines still running in this scope.
        cancel()
    }

    /**
     * Also called on an already running service to change its foreground type when the location
     * permission changes.
     */
    private fun startForeground(withLocation: Boolean) {
        Timber.d("AlarmService startForeground withLocation: $withLocation")

        ServiceCompat.startForeground(
            /* service = */ this,
            /* id = */ NotificationId.ALARM_SERVICE.value,
            /* notification = */ notificationService
                .buildServiceNotification(getString(R.string.alarm_service_notification_title_init))
                .build(),
            /* foregroundServiceType = */ foregroundServiceType(withLocation),
        )
    }

    private fun isLocationAllowed(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Acquired with no timeout, so the CPU stays awake until onDestroy releases the lock.
     */
    private fun acquireWakeLock() {
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG)
        wakeLock.acquire()
        this.wakeLock = wakeLock
    }

    private fun startLocationService() {
        locationRepository.start()
    }

    private fun startTimer() {
        Timber.d("AlarmService startTimer")
        timerJob?.cancel()
        timerJob = launch {
            changeForegroundTypeIfNeed()
            sync()
            var interval = getTimerInterval()
            // The first sync runs at once, and the delay comes after it; because the interval is
            // recomputed after each sync, a change of network or config takes effect on the next
            // wait.
            while (true) {
                Timber.d("AlarmService delay for $interval ms")
                delay(interval)
                changeForegroundTypeIfNeed()
                sync()
                interval = getTimerInterval()
            }
        }
    }

    private fun changeForegroundTypeIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isLocationAllowed = isLocationAllowed()
            val needWithLocation = foregroundServiceType(isLocationAllowed)
            // The unqualified foregroundServiceType is the Service property for the running type,
            // available from API 29, hence the version check; foreground is restarted only when
            // the needed type differs, and location updates start only if permission is now
            // granted.
            if (needWithLocation != foregroundServiceType) {
                startForeground(isLocationAllowed)
                if (isLocationAllowed) {
                    startLocationService()
                }
            }
        }
    }

    /**
     * Cellular uses the GSM interval, while Wi-Fi, no connection and unknown all use the Wi-Fi
     * interval; config values are seconds, so 300 becomes 300000 ms.
     */
    private suspend fun getTimerInterval(): Long {
        val status = connectivityService.status
        // One config flow is kept for the service's life; it follows every config change.
        val appConfig = this.appConfig ?: alarmRepository.getAppConfig(this).also { this.appConfig = it }
        val interval = when (status) {
            Status.Cellular -> appConfig.value.syncIntervalGSM
            Status.NoConnection, Status.Wifi, Status.Unknown -> appConfig.value.syncIntervalWiFi
        }.toDuration(DurationUnit.SECONDS)
            .inWholeMilliseconds

        Timber.d("Connection status: $status -> $interval ms")
        return interval
    }

    /**
     * Cancels an unfinished previous sync so only one post runs at a time, and runs as its own
     * child so the timer loop does not wait for the network.
     */
    private fun sync() {
        syncJob?.cancel()
        syncJob = launch {
            // The time of day, as HH:mm:ss, goes into both the success and the failure
            // notification titles.
            val date = DATE_TIME_FORMAT.format(Date())
            Timber.d("AlarmService sync: $date")

            val result = postDeviceStatusUseCase.invoke()
            result.onSuccess { deviceStatus ->
                Timber.d("Device status: $deviceStatus")

                val message = getString(R.string.alarm_service_notification_title_success_sync, date)
                showServiceNotification(message)

                // Alarm handling runs only after a successful post, using the status the server
                // returned.
                handleAlarmStatus(deviceStatus.alarmStatus)
            }

            result.onFailure { e ->
                Timber.e(e, "Failed to post device status")

                showServiceNotification(
                    title = getString(
                        R.string.alarm_service_notification_title_failed_sync,
                        date,
                    ),
                    configBuilder = { it.setContentText(e.message) },
                )
            }

            // Pending alarms are read after every sync, whether the post succeeded or failed.
            readPendingAlarmsIfNeedUseCase.invoke()
                .onSuccess { Timber.d("Read pending alarms: $it") }
                .onFailure { Timber.w(it, "Failed to read pending alarms") }
        }
    }

    private fun handleAlarmStatus(status: AlarmStatus) {
        Timber.d("Alarm status is: $status")
        // Idle and InProgress need no action; only ReadyToShow starts an alarm.
        when (status) {
            is AlarmStatus.Idle, is AlarmStatus.InProgress -> Unit
            is AlarmStatus.ReadyToShow -> startAlarm(status.alarms)
        }
    }

    private fun startAlarm(alarms: List<Alarm>) {
        Timber.d("AlarmService startAlarm")
        // An empty list returns here, so nothing is started, notified or shown.
        val firstAlarm = alarms.firstOrNull() ?: return

        // Launched separately, so the notification and the activity below do not wait for the use
        // case; only the first alarm is passed to it and to the notification.
        launch {
            startAlarmUseCase
                .invoke(firstAlarm)
                .onSuccess { Timber.d("Start alarm success") }
                .onFailure { Timber.w(it, "Failed to start alarm") }
        }

        val notification = notificationService
            .buildMessageNotification(firstAlarm.title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(firstAlarm.body))
            .setContentText(firstAlarm.body)
            .build()

        notificationService.showNotification(notification, ALARM_MESSAGE)

        // The activity gets the whole list; FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from a service context.
        val alarmIntent = AlarmActivity.intent(this, alarms)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(alarmIntent)
    }

    private fun observeAlarmServiceState() {
        observeAlarmServiceStateJob = launch {
            observeAlarmServiceStateUseCase.invoke().collect {
                // True values are ignored; on false the service waits one second and then stops
                // itself, and onDestroy does the cleanup.
                if (!it) {
                    delay(1000L)
                    Timber.d("AlarmService is disabled")
                    stopSelf()
                }
            }
        }
    }

    /**
     * Posting under the ALARM_SERVICE id replaces the ongoing foreground notification;
     * configBuilder lets callers add fields, such as the error text, before it is built.
     */
    private fun showServiceNotification(
        title: String,
        configBuilder: (NotificationCompat.Builder) -> Unit = {},
    ) {
        val notificationBuilder = notificationService.buildServiceNotification(title)
        configBuilder(notificationBuilder)
        val notification = notificationBuilder.build()
        notificationService.showNotification(notification, NotificationId.ALARM_SERVICE)
    }

    companion object {
        private const val WAKE_LOCK_TAG = "Obleno:AlarmService:WakeLock"
        private val DATE_TIME_FORMAT = SimpleDateFormat("HH:mm:ss")

        /**
         * Matches running services by this class's name; on newer Android getRunningServices
         * returns only the caller's own services, which is enough for this check.
         */
        fun isRunning(context: Context): Boolean {
            val activityManager = context.getSystemService<ActivityManager>()!!
            @Suppress("DEPRECATION")
            val runningServices = activityManager.getRunningServices(Int.MAX_VALUE)
            return runningServices.any { it.service.className == AlarmService::class.java.name }
        }

        fun start(context: Context) {
            Timber.d("Start AlarmService")
            // The repeating broadcast is scheduled before the service starts, and its first
            // broadcast comes 15 minutes later.
            scheduleAlarmService(context)
            ContextCompat.startForegroundService(context, buildServiceIntent(context))
        }

        fun stop(context: Context) {
            Timber.d("Stop AlarmService")
            context.getSystemService<AlarmManager>()?.cancel(
                getServiceBroadcastPendingIntent(context),
            )
            context.stopService(buildServiceIntent(context))
        }

        private fun scheduleAlarmService(context: Context) {
            // ELAPSED_REALTIME_WAKEUP wakes the device even from sleep; being inexact, the system
            // may shift each delivery to batch it with other alarms.
            context.getSystemService<AlarmManager>()?.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 15.minutes.inWholeMilliseconds,
                15.minutes.inWholeMilliseconds,
                getServiceBroadcastPendingIntent(context),
            )
        }

        private fun buildServiceIntent(context: Context) =
            Intent(context, AlarmService::class.java)

        /**
         * Request code 0 and the same intent target give start and stop matching PendingIntents,
         * so the cancel in stop finds the alarm that start scheduled.
         */
        private fun getServiceBroadcastPendingIntent(context: Context) = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmServiceReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE,
        )

        // Below API 34 no foreground service type is passed.
        private fun foregroundServiceType(withLocation: Boolean): Int = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                when {
                    // On API 34 and above the special-use type is always set, and the location
                    // type is OR-ed in when withLocation is true, giving SPECIAL_USE or LOCATION.
                    withLocation ->
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE or
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION

                    else -> ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                }
            }

            else -> 0
        }
    }
}

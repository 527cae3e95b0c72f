package com.obleno.app.feature.alarm.data.repository

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.BatteryManager
import android.os.Build
import android.os.Vibrator
import com.obleno.app.R
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.mapper.AppConfigMapper
import com.obleno.app.common.data.mapper.toDomain
import com.obleno.app.common.data.mapper.toEntity
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.data.remote.resource.ReadAlarmBodyResource
import com.obleno.app.common.data.remote.resource.ReadManyAlarmsBodyResource
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.AppConfig
import com.obleno.app.common.ext.isTrue
import com.obleno.app.feature.alarm.data.mapper.DeviceStatusMapper
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.alarm.data.service.NotificationService
import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.model.DeviceStatus
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import kotlin.math.roundToInt
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

internal class AlarmRepositoryImpl(
    private val context: Context,
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val localStore: Lazy<LocalStore>,
    private val appDatabase: Lazy<AppDatabase>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val deviceStatusMapper: Lazy<DeviceStatusMapper>,
    private val alarmMapper: Lazy<AlarmMapper>,
    private val appConfigMapper: Lazy<AppConfigMapper>,
    private val notificationService: Lazy<NotificationService>,
    private val now: () -> Instant = Clock.System::now,
) : AlarmRepository {
    private companion object {
        private const val AUDIO_STREAM = AudioManager.STREAM_MUSIC
    }

    private val batteryManger: BatteryManager by lazy {
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val vibrator: Vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private var player: MediaPlayer? = null

    private var alarmInProgress: Alarm? = null

    override suspend fun getBatteryLevel(): Int {
        return withContext(coroutineDispatchers.value.io) {
            batteryManger.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }
    }

    override suspend fun postDeviceStatus(status: DeviceStatus): List<Alarm> {
        return withContext(coroutineDispatchers.value.io) {
            val requestBody = deviceStatusMapper.value.toResource(status)
            // A null pending set is treated as empty.
            val pendingReadAlarms = localStore.value.pendingReadAlarms.value ?: emptySet()
            val apiClient = apiClientHolder.value.apiClient
            val response = apiClient.getUnreadAlarms(requestBody)
            check(response.success) { "Get unread alarms is not successful" }

            val alarms =
                response.data
                    .map { it.toEntity(alarmMapper.value, pendingReadAlarms) }
                    .map { it.toDomain(alarmMapper.value) }
                    .filterNot { it.isRead }
            // The fetch time is stored only when the response succeeded, because check throws
            // before this line.
            localStore.value.setUnreadAlarmsFetchAt(now())
            return@withContext alarms
        }
    }

    override suspend fun getAlarmStatus(alarms: List<Alarm>): AlarmStatus {
        val currentAlarm = alarmInProgress
        return when {
            // Reports InProgress only while sound is playing and an alarm is recorded. stopAlarm
            // clears alarmInProgress, so a stopped alarm falls through to the list check.
            player?.isPlaying.isTrue() && currentAlarm != null -> AlarmStatus.InProgress(currentAlarm)
            alarms.isNotEmpty() -> AlarmStatus.ReadyToShow(alarms)
            else -> AlarmStatus.Idle
        }
    }

    override fun startAlarm(alarm: Alarm) {
        // Stops any alarm already sounding, so a new alarm replaces it instead of playing
        // alongside it.
        stopAlarm()
        Timber.d("Start alarm: $alarm")
        // An alarm with no type plays at MEDIUM volume.
        setMaxVolume((alarm.type ?: Alarm.Type.MEDIUM).volume)
        alarmInProgress = alarm
        player =
            MediaPlayer
                .create(context, alarm.getSoundRes())
                .apply {
                    // Loops so the sound keeps playing until stopAlarm is called.
                    isLooping = true
                    start()
                }
        // Waits 0 ms, vibrates 400 ms, pauses 200 ms. Repeat index 1 loops the 400/200 part until
        // vibrator.cancel().
        vibrator.vibrate(longArrayOf(0, 400, 200), 1)
    }

    override fun stopAlarm() {
        Timber.d("Stop alarm. AlarmInProgress: $alarmInProgress")
        notificationService.value.cancelNotification(NotificationService.NotificationId.ALARM_MESSAGE)
        alarmInProgress = null
        player?.stop()
        player?.release()
        player = null
        vibrator.cancel()
    }

    override suspend fun readAlarm(id: String) {
        withContext(coroutineDispatchers.value.io) {
            Timber.d("Try read alarm: $id")
            val apiClient = apiClientHolder.value.apiClient
            val response = apiClient.readAlarm(ReadAlarmBodyResource(id))
            check(response.success) { "Read alarm is not successful" }
            // The local row is marked read only after the server accepts the read; a failed
            // response throws from check and leaves the database unchanged.
            markAlarmRead(id)
        }
    }

    override suspend fun pendingReadAlarm(id: String) {
        withContext(coroutineDispatchers.value.io) {
            Timber.d("Pending read alarm: $id")
            localStore.value.updatePendingReadAlarms {
                (it + id).also { Timber.d("New pending read alarms: $it") }
            }
            // The alarm is marked read locally at once, while the server is told later by
            // readPendingAlarmsIfNeed.
            markAlarmRead(id)
        }
    }

    override suspend fun getAppConfig(coroutineScope: CoroutineScope): StateFlow<AppConfig> {
        return localStore.value.appConfig
            .map { it?.toDomain(appConfigMapper.value) ?: AppConfig.DEFAULT }
            .stateIn(coroutineScope)
    }

    override suspend fun setAlarmServiceEnabled() {
        return withContext(coroutineDispatchers.value.io) {
            localStore.value.setServiceEnabled(true)
        }
    }

    override suspend fun startAlarmService() {
        return AlarmService.start(context)
    }

    override suspend fun readPendingAlarmsIfNeed(): Int =
        withContext(coroutineDispatchers.value.io) {
            val pendingReadAlarms = localStore.value.pendingReadAlarms.value
            Timber.d("Read pending alarms: $pendingReadAlarms")
            // A null or empty pending set returns 0 without calling the server.
            if (pendingReadAlarms.isNullOrEmpty()) return@withContext 0
            val response =
                apiClientHolder.value.apiClient.readManyAlarms(
                    ReadManyAlarmsBodyResource(pendingReadAlarms.toList()),
                )
            check(response.success) { "Read many alarms is not successful" }
            localStore.value.updatePendingReadAlarms {
                (it - pendingReadAlarms).also { Timber.d("New pending read alarms: $it") }
            }
            // Returns the number of ids sent to the server, not the number left pending.
            return@withContext pendingReadAlarms.size
        }

    override fun observeAlarmServiceState(): Flow<Boolean> {
        return localStore.value.isServiceEnabled
    }

    override fun observeAlarmHistoryFetchAt(): Flow<Instant?> {
        return localStore.value.alarmHistoryFetchAt
    }

    override fun observeUnreadAlarmsFetchAt(): Flow<Instant?> {
        return localStore.value.unreadAlarmsFetchAt
    }

    private fun setMaxVolume(volume: Float) {
        val minVolume =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getStreamMinVolume exists only from API 28; older versions use 0 as the lowest
                // index.
                audioManager.getStreamMinVolume(AUDIO_STREAM)
            } else {
                0
            }
        val maxVolume = audioManager.getStreamMaxVolume(AUDIO_STREAM)
        // The volume fraction maps onto the stream's range. For example, with min 0, max 15 and
        // volume 0.5, the index is 0 + round(7.5) = 8. Flag 0 shows no volume UI.
        audioManager.setStreamVolume(
            AUDIO_STREAM,
            minVolume + ((maxVolume - minVolume) * volume).roundToInt(),
            0,
        )
    }

    private suspend fun markAlarmRead(id: String) {
        Timber.d("Mark alarm read: $id")
        appDatabase.value.alarmDao.markAlarmRead(id)
    }

    private fun Alarm.getSoundRes(): Int =
        when (sound) {
            Alarm.Sound.DEFAULT -> R.raw.alarm
            Alarm.Sound.SOUND_1 -> R.raw.alarm_1
        }
}

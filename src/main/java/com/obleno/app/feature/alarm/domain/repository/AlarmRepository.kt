/*
 * Declares the alarm data and device operations the use cases build on: config as a StateFlow tied
 * to the caller's scope, fetch-time and service-state flows, device status reporting that returns
 * alarms, read marking with a pending fallback, and starting or stopping alarms.
 */
package com.obleno.app.feature.alarm.domain.repository

import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.AppConfig
import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.model.DeviceStatus
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AlarmRepository {
    suspend fun getAppConfig(coroutineScope: CoroutineScope): StateFlow<AppConfig>

    fun observeAlarmHistoryFetchAt(): Flow<Instant?>
    fun observeUnreadAlarmsFetchAt(): Flow<Instant?>
    fun observeAlarmServiceState(): Flow<Boolean>

    suspend fun getAlarmStatus(alarms: List<Alarm>): AlarmStatus

    suspend fun getBatteryLevel(): Int

    suspend fun postDeviceStatus(status: DeviceStatus): List<Alarm>

    suspend fun readAlarm(id: String)

    /**
     * CompleteAlarmUseCaseImpl calls this with the same id only after readAlarm throws a
     * non-cancellation exception.
     */
    suspend fun pendingReadAlarm(id: String)

    suspend fun readPendingAlarmsIfNeed(): Int

    suspend fun setAlarmServiceEnabled()

    suspend fun startAlarmService()

    fun stopAlarm()

    fun startAlarm(alarm: Alarm)
}

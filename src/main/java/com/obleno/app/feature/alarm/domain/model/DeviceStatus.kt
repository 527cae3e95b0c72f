/*
 * Immutable snapshot of location, battery level, regions, permission flags and the current alarm
 * state.
 */
package com.obleno.app.feature.alarm.domain.model

data class DeviceStatus(
    val location: Pair<Float, Float>?,
    val batteryLevel: Int,
    val regions: Set<String>,
    val permissionsState: PermissionsState,
    val alarmStatus: AlarmStatus
)

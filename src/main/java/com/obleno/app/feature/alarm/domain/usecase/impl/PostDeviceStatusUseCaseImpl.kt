package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.model.DeviceStatus
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.repository.LocationRepository
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.alarm.domain.usecase.PostDeviceStatusUseCase
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import kotlin.Lazy
import timber.log.Timber

/**
 * Each repository is wrapped in Lazy, so none is created until invoke first reads its value.
 */
class PostDeviceStatusUseCaseImpl(
    private val repository: Lazy<AlarmRepository>,
    private val permissionRepository: Lazy<PermissionRepository>,
    private val locationRepository: Lazy<LocationRepository>,
    private val regionsRepository: Lazy<RegionsRepository>
) : PostDeviceStatusUseCase {

    /**
     * An exception from any step ends the run and comes back as a failed Result; if gathering
     * fails, nothing is posted.
     */
    override suspend operator fun invoke(): Result<DeviceStatus> = runCatching {
        val alarmRepository = repository.value
        val location = locationRepository.value.currentLocation()
        val batteryLevel = alarmRepository.getBatteryLevel()
        val regions = regionsRepository.value.getCurrentRegions()
        val permissionsState = permissionRepository.value.getPermissionsState()
        // The posted status always carries Idle, because the real alarm status comes only from the
        // unread alarms the post returns.
        val status = DeviceStatus(
            location,
            batteryLevel,
            regions,
            permissionsState,
            AlarmStatus.Idle
        )
        Timber.d("Post device status: $status")
        // Posting the status returns the alarms not yet read on this device
        val unreadAlarms = alarmRepository.postDeviceStatus(status)

        Timber.d("Unread alarms: $unreadAlarms")
        val alarmStatus = alarmRepository.getAlarmStatus(unreadAlarms)
        status.copy(alarmStatus = alarmStatus)
    }
}

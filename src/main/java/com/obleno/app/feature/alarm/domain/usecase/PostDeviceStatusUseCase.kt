package com.obleno.app.feature.alarm.domain.usecase

import com.obleno.app.feature.alarm.domain.model.DeviceStatus

/**
 * Failures are returned inside the Result rather than thrown to the caller.
 */
interface PostDeviceStatusUseCase {
    /**
     * Reports the current device status to the backend.
     *
     * @return [Result.success] with the reported status, or a failure.
     */
    suspend operator fun invoke(): Result<DeviceStatus>
}

package com.obleno.app.feature.alarm.domain.usecase

/**
 * Distinct from StartAlarmUseCase, which starts one given alarm rather than the service.
 */
interface StartAlarmServiceUseCase {
    /**
     * Starts the alarm service.
     */
    suspend operator fun invoke(): Result<Unit>
}

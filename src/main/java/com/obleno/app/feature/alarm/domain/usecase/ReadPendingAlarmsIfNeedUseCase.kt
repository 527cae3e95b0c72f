package com.obleno.app.feature.alarm.domain.usecase

/**
 * Sends reads stored by pendingReadAlarm when CompleteAlarmUseCase could not reach the server.
 */
interface ReadPendingAlarmsIfNeedUseCase {
    /**
     * Sends pending alarm reads to the server.
     *
     * @return [Result.success] with the count of alarms processed,
     * or a failure if the process couldn't complete.
     */
    suspend operator fun invoke(): Result<Int>
}

package com.obleno.app.feature.alarm.domain.usecase

/**
 * CompleteAlarmUseCaseImpl stops the alarm only after the read or pending read is recorded.
 */
interface CompleteAlarmUseCase {
    /**
     * Marks the alarm as read and stops it.
     *
     * If the server read update fails, the read is stored as pending
     * so it can be sent later.
     *
     * @param id Alarm id.
     * @return [Result.success] if the alarm was handled.
     */
    suspend operator fun invoke(id: String): Result<Unit>
}

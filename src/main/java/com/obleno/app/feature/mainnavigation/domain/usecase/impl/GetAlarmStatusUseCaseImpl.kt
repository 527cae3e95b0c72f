/*
 * Reads the alarm status from a repository that is resolved lazily and returns any thrown error as
 * a failed Result rather than throwing it.
 */
package com.obleno.app.feature.mainnavigation.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.model.AlarmStatus
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.mainnavigation.domain.usecase.GetAlarmStatusUseCase

import kotlin.Lazy

/** Default implementation of [GetAlarmStatusUseCase]. */
internal class GetAlarmStatusUseCaseImpl(
    private val repository: Lazy<AlarmRepository>,
) : GetAlarmStatusUseCase {

    override suspend fun invoke(): Result<AlarmStatus> {
        return try {
            val status = repository.value.getAlarmStatus(emptyList())
            Result.success(status)
        } catch (throwable: Throwable) {
            // Throwable covers every error, coroutine cancellation included, so callers receive
            // only a Result.
            Result.failure(throwable)
        }
    }
}

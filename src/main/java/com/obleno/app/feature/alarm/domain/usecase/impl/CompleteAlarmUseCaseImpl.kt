/*
 * Completes an alarm by trying the server read first and, on any non-cancellation error, storing
 * the read as pending, then stopping the alarm. If pendingReadAlarm itself throws, stopAlarm is
 * skipped and a failed Result comes back; cancellation is always rethrown, not wrapped.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.CompleteAlarmUseCase
import java.util.concurrent.CancellationException
import timber.log.Timber

internal class CompleteAlarmUseCaseImpl(
    private val repository: Lazy<AlarmRepository>
) : CompleteAlarmUseCase {

    override suspend fun invoke(id: String): Result<Unit> = runCatching {
        try {
            repository.value.readAlarm(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Failed to read alarm: $id")
            repository.value.pendingReadAlarm(id)
        }

        repository.value.stopAlarm()
    }.onFailure { if (it is CancellationException) throw it }
}

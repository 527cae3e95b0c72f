/*
 * Passes the repository's service-state flow through unchanged; the lazy repository is resolved
 * when invoke runs, and errors inside the flow reach the collector directly.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import kotlinx.coroutines.flow.Flow

internal class ObserveAlarmServiceStateUseCaseImpl(
    private val repository: Lazy<AlarmRepository>
) : ObserveAlarmServiceStateUseCase {

    override fun invoke(): Flow<Boolean> =
        repository.value.observeAlarmServiceState()
}

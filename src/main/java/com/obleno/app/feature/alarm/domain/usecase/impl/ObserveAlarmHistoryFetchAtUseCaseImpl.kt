/*
 * Passes the repository's alarm history fetch-time flow through unchanged; the lazy repository is
 * resolved when invoke runs, not when the flow is collected, and flow errors reach the collector
 * directly.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow

internal class ObserveAlarmHistoryFetchAtUseCaseImpl(
    private val repository: Lazy<AlarmRepository>
) : ObserveAlarmHistoryFetchAtUseCase {

    override fun invoke(): Flow<Instant?> =
        repository.value.observeAlarmHistoryFetchAt()
}

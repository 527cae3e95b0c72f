/*
 * Passes the repository's unread-alarms fetch-time flow through unchanged; the lazy repository is
 * resolved when invoke runs, not at collection, and flow errors reach the collector directly.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveUnreadAlarmsFetchAtUseCase
import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow

internal class ObserveUnreadAlarmsFetchAtUseCaseImpl(
    private val repository: Lazy<AlarmRepository>
) : ObserveUnreadAlarmsFetchAtUseCase {

    override fun invoke(): Flow<Instant?> =
        repository.value.observeUnreadAlarmsFetchAt()
}

package com.obleno.app.feature.alarm.domain.usecase

import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * A null emission from the repository is passed through unchanged.
 */
interface ObserveAlarmHistoryFetchAtUseCase {
    /**
     * Emits the last fetch time of the alarm history.
     */
    operator fun invoke(): Flow<Instant?>
}

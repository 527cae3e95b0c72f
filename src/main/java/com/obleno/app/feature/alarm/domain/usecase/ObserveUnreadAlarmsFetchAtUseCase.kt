package com.obleno.app.feature.alarm.domain.usecase

import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Emits null as given by the repository; no default is substituted.
 */
interface ObserveUnreadAlarmsFetchAtUseCase {
    /**
     * Emits the last fetch time of unread alarms.
     */
    operator fun invoke(): Flow<Instant?>
}

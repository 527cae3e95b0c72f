package com.obleno.app.feature.alarm.domain.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Not wrapped in Result, so errors propagate to the caller or collector.
 */
interface ObserveAlarmServiceStateUseCase {
    /**
     * Emits whether the alarm service is currently active.
     */
    operator fun invoke(): Flow<Boolean>
}

package com.obleno.app.feature.home.domain.usecase

import com.obleno.app.common.domain.model.Alarm

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * Domain use case that exposes the alarms stream.
 */
interface ObserveAlarmsUseCase {
    /**
     * Returns the stream without suspending; each emission is a complete alarm list.
     */
    operator fun invoke(): Flow<ImmutableList<Alarm>>
}

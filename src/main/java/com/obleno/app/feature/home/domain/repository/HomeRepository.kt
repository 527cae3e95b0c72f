package com.obleno.app.feature.home.domain.repository

import com.obleno.app.common.domain.model.Alarm

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * Domain-facing repository contract for alarm reads and refreshes.
 */
interface HomeRepository {
    /**
     * Observes the alarms.
     *
     * @return A [Flow] that emits the latest known alarms.
     */
    fun observerAlarms() : Flow<ImmutableList<Alarm>>

    /**
     * Triggers an alarm refresh.
     *
     * @return Suspends until the refresh completes.
     */
    suspend fun fetchAlarms()
}

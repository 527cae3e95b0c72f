/*
 * Passes the repository's alarm stream through unchanged, resolving the repository from its lazy
 * handle on first invoke.
 */
package com.obleno.app.feature.home.domain.usecase.impl

import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.home.domain.repository.HomeRepository
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase

import kotlin.Lazy

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * Default [ObserveAlarmsUseCase] implementation backed by [HomeRepository].
 */
internal class ObserveAlarmsUseCaseImpl(
    private val repository: Lazy<HomeRepository>
) : ObserveAlarmsUseCase {
    /**
     * Unlike the fetch use case, resolution errors reach the caller instead of a Result.
     */
    override fun invoke(): Flow<ImmutableList<Alarm>> = repository.value.observerAlarms()
}

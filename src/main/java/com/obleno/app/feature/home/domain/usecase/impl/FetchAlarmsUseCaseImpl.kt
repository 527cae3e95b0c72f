/*
 * Refreshes alarms through the lazily resolved repository and reports the outcome as a Result
 * instead of throwing.
 */
package com.obleno.app.feature.home.domain.usecase.impl

import com.obleno.app.feature.home.domain.repository.HomeRepository
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase

import kotlin.Lazy

/**
 * Default [FetchAlarmsUseCase] implementation backed by [HomeRepository].
 */
internal class FetchAlarmsUseCaseImpl(
    private val repository: Lazy<HomeRepository>,
) : FetchAlarmsUseCase {
    /**
     * Errors from resolving the repository are caught here too.
     */
    override suspend fun invoke(): Result<Unit> = runCatching {
        repository.value.fetchAlarms()
    }
}

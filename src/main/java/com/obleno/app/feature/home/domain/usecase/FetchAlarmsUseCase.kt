package com.obleno.app.feature.home.domain.usecase

/**
 * Domain use case that runs a one-shot alarm refresh.
 */
interface FetchAlarmsUseCase {
    /**
     * Refresh failures come back as a failed Result instead of being thrown.
     */
    suspend operator fun invoke(): Result<Unit>
}

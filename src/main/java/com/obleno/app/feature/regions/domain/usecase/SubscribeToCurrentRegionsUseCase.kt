package com.obleno.app.feature.regions.domain.usecase

/**
 * Use case for subscribing to messaging topics for current regions.
 */
interface SubscribeToCurrentRegionsUseCase {
    /**
     * Takes no arguments, so it acts on the stored selection.
     */
    suspend operator fun invoke(): Result<Unit>
}

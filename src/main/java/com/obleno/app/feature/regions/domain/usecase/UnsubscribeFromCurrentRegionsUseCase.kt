package com.obleno.app.feature.regions.domain.usecase

/**
 * Use case for unsubscribing from messaging topics for current regions.
 */
interface UnsubscribeFromCurrentRegionsUseCase {
    /**
     * Takes no arguments, so it acts on the stored selection.
     */
    suspend operator fun invoke(): Result<Unit>
}

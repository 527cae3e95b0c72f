package com.obleno.app.feature.regions.domain.usecase

/**
 * Use case for setting the current regions.
 *
 * @param regions The set of region IDs to set as current
 * @return [Result] containing Unit on success, or error details on failure
 */
interface SetCurrentRegionsUseCase {
    /**
     * Subscriptions change before the stored selection is replaced.
     */
    suspend operator fun invoke(regions: Set<String>): Result<Unit>
}

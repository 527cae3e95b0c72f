/*
 * Saves a new region selection by moving topic subscriptions from the old regions to the new ones,
 * storing the new set, then syncing the user, all inside runCatching.
 */
package com.obleno.app.feature.regions.domain.usecase.impl

import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import com.obleno.app.feature.regions.domain.usecase.SetCurrentRegionsUseCase

class SetCurrentRegionsUseCaseImpl(
    private val repository: Lazy<RegionsRepository>,
    private val syncUserUseCase: Lazy<SyncUserUseCase>,
) : SetCurrentRegionsUseCase {
    override suspend operator fun invoke(regions: Set<String>): Result<Unit> = runCatching {
        repository.value.apply {
            // Must be read before setCurrentRegions overwrites it with the new set.
            val oldRegions = getCurrentRegions()

            subscribeToMessagingTopics(
                oldRegions = oldRegions,
                newRegions = regions,
            )

            setCurrentRegions(regions)
        }

        // A sync failure fails the whole call, but the saved regions stay.
        syncUserUseCase.value().getOrThrow()
    }
}

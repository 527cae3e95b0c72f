/*
 * Hands the repository's current regions to subscribeToMessagingTopics as the new set against an
 * empty old set; runCatching returns any thrown failure as a failed Result.
 */
package com.obleno.app.feature.regions.domain.usecase.impl

import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import com.obleno.app.feature.regions.domain.usecase.SubscribeToCurrentRegionsUseCase
import kotlin.Lazy

internal class SubscribeToCurrentRegionsUseCaseImpl(
    private val repository: Lazy<RegionsRepository>,
) : SubscribeToCurrentRegionsUseCase {

    override suspend operator fun invoke() = runCatching {
        // The repository is resolved on the first invoke, not at construction.
        repository.value.run {
            val currentRegions = getCurrentRegions()
            subscribeToMessagingTopics(
                oldRegions = emptySet(),
                newRegions = currentRegions,
            )
        }
    }
}

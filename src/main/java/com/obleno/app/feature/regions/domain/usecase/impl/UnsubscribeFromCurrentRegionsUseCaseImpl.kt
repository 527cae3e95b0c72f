/*
 * Mirrors the subscribe use case: it reads the current regions and passes them to
 * subscribeToMessagingTopics as the old set against an empty new set, with any thrown failure
 * returned inside a Result.
 */
package com.obleno.app.feature.regions.domain.usecase.impl

import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import com.obleno.app.feature.regions.domain.usecase.UnsubscribeFromCurrentRegionsUseCase
import kotlin.Lazy

internal class UnsubscribeFromCurrentRegionsUseCaseImpl(
    private val repository: Lazy<RegionsRepository>,
) : UnsubscribeFromCurrentRegionsUseCase {

    // Moving from the current regions to an empty set drops every topic subscription.
    override suspend operator fun invoke() = runCatching {
        repository.value.run {
            // The old set is whatever the repository holds at call time, so if no regions are
            // stored, both sets passed on are empty.
            val currentRegions = getCurrentRegions()
            subscribeToMessagingTopics(
                oldRegions = currentRegions,
                newRegions = emptySet(),
            )
        }
    }
}

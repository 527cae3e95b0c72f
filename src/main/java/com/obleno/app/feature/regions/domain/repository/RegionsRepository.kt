/*
 * Declares suspend operations to load the region tree with its selection, read and write the
 * current region IDs, and switch messaging topic subscriptions.
 */
package com.obleno.app.feature.regions.domain.repository

import com.obleno.app.feature.regions.domain.model.RegionsInfo

interface RegionsRepository {
    suspend fun getLocationsInfo(): RegionsInfo

    suspend fun getCurrentRegions(): Set<String>

    suspend fun setCurrentRegions(regions: Set<String>)

    suspend fun subscribeToMessagingTopics(oldRegions: Set<String>, newRegions: Set<String>)
}

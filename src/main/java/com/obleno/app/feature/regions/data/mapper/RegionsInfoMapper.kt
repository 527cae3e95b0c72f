/*
 * Builds the domain RegionsInfo from a regions response, handing each top-level region tree to
 * RegionMapper and starting with no selection.
 */
package com.obleno.app.feature.regions.data.mapper

import com.obleno.app.common.data.remote.resource.RegionResource
import com.obleno.app.common.data.remote.resource.ResponseResource
import com.obleno.app.feature.regions.domain.model.RegionsInfo
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

class RegionsInfoMapper(
    private val regionMapper: Lazy<RegionMapper>
) {

    fun toDomain(response: ResponseResource<List<RegionResource>>): RegionsInfo {
        // An unsuccessful response throws IllegalStateException here, before any data is read.
        check(response.success) { "Regions response is not successful" }

        // Top-level regions start with no parent ids, and the selected set starts empty.
        return RegionsInfo(
            regions = response.data.map { regionMapper.value.toDomain(it, emptyList()) }.toImmutableList(),
            selectedRegions = persistentSetOf()
        )
    }
}

/*
 * Recursively turns a remote region tree into domain Region objects that each record the ids of
 * their ancestors.
 */
package com.obleno.app.feature.regions.data.mapper

import com.obleno.app.common.data.remote.resource.RegionResource
import com.obleno.app.feature.regions.domain.model.Region
import kotlinx.collections.immutable.toImmutableList

class RegionMapper {

    /**
     * Each child gets parentIds plus this id, so root A with empty parents gives child B the list
     * [A] and B's child [A, B].
     */
    fun toDomain(
        resource: RegionResource,
        parentIds: List<String>
    ): Region =
        Region(
            id = resource.id,
            name = resource.name,
            children = resource.children.map { toDomain(it, (parentIds + resource.id).toImmutableList()) }.toImmutableList(),
            parentIds = parentIds.toImmutableList()
        )
}

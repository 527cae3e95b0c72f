package com.obleno.app.feature.regions.domain.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/**
 * Represents a complete hierarchical structure of available locations and the user's current selection.
 *
 * This class contains the root of the location tree and the set of currently selected location IDs.
 * Selected locations are stored as a flat set rather than being embedded in the hierarchy.
 *
 * @property regions The immutable list of root locations in the hierarchy
 * @property selectedRegions The immutable set of currently selected location IDs
 */
data class RegionsInfo(
    val regions: ImmutableList<Region>,
    val selectedRegions: ImmutableSet<String>,
)

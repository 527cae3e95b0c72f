package com.obleno.app.feature.regions.domain.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Represents a region in a hierarchical structure.
 *
 * This class models regions with a parent-child relationship, allowing for a tree-like structure.
 * Each region has an ID, a name, and optional children regions. It also includes a property
 * holding its parent IDs.
 *
 * @property id The unique identifier of the region
 * @property name The display name of the region
 * @property children The immutable list of child regions, defaults to empty list
 * @property parentIds The immutable list of parent region IDs for hierarchical operations
 */
data class Region(
    val id: String,
    val name: String,
    val children: ImmutableList<Region> = persistentListOf(),
    val parentIds: ImmutableList<String> = persistentListOf(),
) {
    /**
     * Retrieves all leaf regions (regions without children) from this region's hierarchy.
     *
     * @return a set of leaf region IDs
     */
    internal val leafRegions: Set<String> get() = buildSet {
        // Recursion stops only at regions with no children, so intermediate regions never appear
        // in the result.
        if (children.isNotEmpty()) {
            children.forEach { addAll(it.leafRegions) }
        } else {
            // For a region with children A and B, where B has children C and D, the result is {A,
            // C, D}.
            add(id)
        }
    }
}

/*
 * Turns the region tree of RegionsInfo into a flat display list, and converts between selected
 * leaf ids and selected region ids. Each public function folds over the top-level regions and
 * hands each one to a recursive Region function. That function walks children depth-first and
 * merges everything into one list or set.
 */
package com.obleno.app.feature.regions.presentation.ext

import com.obleno.app.feature.regions.domain.model.Region
import com.obleno.app.feature.regions.domain.model.RegionsInfo
import com.obleno.app.feature.regions.presentation.model.RegionItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList

fun RegionsInfo.toRegionItems(
    expandedRegions: ImmutableSet<String>,
    selectedLeafRegions: ImmutableSet<String>,
): ImmutableList<RegionItem> = regions.fold(
    mutableListOf<RegionItem>(),
) { acc, region ->
    acc.addAll(region.toRegionItems(expandedRegions, selectedLeafRegions))
    acc
}.toImmutableList()

fun RegionsInfo.getSelectedRegions(selectedLeafRegions: Set<String>) = regions.fold(
    mutableSetOf<String>(),
) { acc, region ->
    acc.addAll(region.getSelectedRegions(selectedLeafRegions))
    acc
}.toSet()

fun RegionsInfo.getSelectedLeafRegions() = regions.fold(
    mutableSetOf<String>(),
) { acc, region ->
    acc.addAll(region.getSelectedLeafRegions(selectedRegions))
    acc
}.toSet()

private fun Region.toRegionItems(
    expandedRegions: ImmutableSet<String>,
    selectedLeafRegions: ImmutableSet<String>,
    deep: Int = 0,
): List<RegionItem> {
    val items = mutableListOf<RegionItem>()

    // A region without leaf regions counts as checked
    val status = when {
        // Status compares this region's leafRegions with the selection: with leaves a and b and
        // only a selected, all fails and any succeeds, giving PARTIALLY_CHECKED.
        leafRegions.all(selectedLeafRegions::contains) -> RegionItem.Status.CHECKED
        leafRegions.any(selectedLeafRegions::contains) -> RegionItem.Status.PARTIALLY_CHECKED
        else -> RegionItem.Status.UNCHECKED
    }
    val isExpanded = expandedRegions.contains(id)

    // The parent goes in before its children, so the list is in pre-order and each child follows
    // its parent with deep one higher.
    items.add(RegionItem(this, status, isExpanded, deep))

    // Children of a collapsed region are skipped, so none of their descendants appear even if they
    // are expanded themselves.
    if (isExpanded) {
        items.addAll(
            children.fold(
                mutableListOf<RegionItem>(),
            ) { acc, region ->
                acc.addAll(region.toRegionItems(expandedRegions, selectedLeafRegions, deep + 1))
                acc
            },
        )
    }

    return items.toList()
}

fun Region.getSelectedRegions(selectedLeafRegions: Set<String>): Set<String> {
    val ids = mutableSetOf<String>()

    // A matching id adds itself, its parentIds and its leafRegions, and its children are not
    // walked further.
    if (selectedLeafRegions.contains(id)) {
        ids.add(id)
        ids.addAll(parentIds)
        ids.addAll(leafRegions)
    } else {
        ids.addAll(
            children.fold(
                mutableSetOf<String>(),
            ) { acc, region ->
                acc.addAll(region.getSelectedRegions(selectedLeafRegions))
                acc
            },
        )
    }

    return ids.toSet()
}

fun Region.getSelectedLeafRegions(selectedRegions: Set<String>): Set<String> {
    val ids = mutableSetOf<String>()

    // Only childless regions are returned; a selected region with children adds nothing itself,
    // but the walk still descends into every child.
    val isLeaf = children.isEmpty()

    if (isLeaf && selectedRegions.contains(id)) {
        ids.add(id)
    }

    ids.addAll(
        children.fold(
            mutableSetOf<String>(),
        ) { acc, region ->
            acc.addAll(region.getSelectedLeafRegions(selectedRegions))
            acc
        },
    )

    return ids.toSet()
}

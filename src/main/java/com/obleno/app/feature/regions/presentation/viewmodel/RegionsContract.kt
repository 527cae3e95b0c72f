/*
 * Holds the immutable state, user events and navigation effects for a region-selection screen
 * built on BaseViewModel. Events come in, and new State copies and effects go out. State stores
 * only raw inputs: the loaded info, the search text, and the expanded and selected leaf region
 * ids. It derives the visible list and the selected set from these each time they are read.
 */
package com.obleno.app.feature.regions.presentation.viewmodel

import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.regions.domain.model.Region
import com.obleno.app.feature.regions.domain.model.RegionsInfo
import com.obleno.app.feature.regions.presentation.ext.getSelectedRegions
import com.obleno.app.feature.regions.presentation.ext.toRegionItems
import com.obleno.app.feature.regions.presentation.model.RegionItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentList

class RegionsContract {
    data class State(
        val canGoNext: Boolean,
        val info: RegionsInfo? = null,
        val searchText: String = "",
        val expandedRegions: ImmutableSet<String> = persistentSetOf(),
        val selectedLeafRegions: ImmutableSet<String> = persistentSetOf(),
        val isFetching: Boolean = false,
        val isSaving: Boolean = false,

        val error: Throwable? = null,
    ) : BaseViewModel.ViewState {
        /**
         * Recomputed on every read. Items are built from info using the expanded and selected ids,
         * then only names containing searchText, case-insensitively, are kept. A blank search
         * keeps all items, and null info yields an empty list.
         */
        val regionItems: ImmutableList<RegionItem>
            get() = info?.toRegionItems(expandedRegions, selectedLeafRegions)
                ?.filter { item ->
                    searchText.isBlank() || item.region.name.contains(searchText, true)
                }.orEmpty().toPersistentList()

        /**
         * Depends only on the selected leaves, not on canGoNext.
         */
        fun isNextButtonEnabled(): Boolean {
            return selectedLeafRegions.isNotEmpty()
        }

        /**
         * Empty when info is null.
         */
        val selectedRegions: Set<String>
            get() = info?.getSelectedRegions(selectedLeafRegions).orEmpty()
    }

    sealed interface Effect : BaseViewModel.ViewSideEffect {
        data object NavigateBack : Effect
        data object NavigateNext : Effect
    }

    sealed interface Event : BaseViewModel.ViewEvent {
        data object OnBackButtonClick : Event
        data object OnNextButtonClick : Event
        data object OnRetryButtonClick : Event

        data class OnSearchChange(val value: String) : Event
        data class OnRegionClick(val region: Region) : Event
        data class OnRegionCheck(
            val region: Region,
            val status: RegionItem.Status,
        ) : Event

    }
}

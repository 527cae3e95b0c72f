/*
 * Drives a region-selection screen: it loads region info as soon as it is created, keeps which
 * groups are expanded and which leaf regions are selected in state, and saves the selection when
 * the user moves on. UI events enter through handleEvent, which either edits state directly or
 * starts the load or save coroutine. Each of those coroutines first sets its busy flag and clears
 * the error, then either fills in state or stores the failure. Every load and save attempt is
 * reported to analytics as started, completed or failed.
 */
package com.obleno.app.feature.regions.presentation.viewmodel

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent
import com.obleno.app.common.ext.toggle
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.regions.domain.model.Region
import com.obleno.app.feature.regions.domain.usecase.GetRegionsInfoUseCase
import com.obleno.app.feature.regions.domain.usecase.SetCurrentRegionsUseCase
import com.obleno.app.feature.regions.presentation.ext.getSelectedLeafRegions
import com.obleno.app.feature.regions.presentation.model.RegionItem
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * canGoNext is fixed for the life of this instance and decides where a successful save navigates;
 * the three dependencies are Lazy and are only resolved at their first value access.
 */
class RegionsViewModel(
    private val canGoNext: Boolean,
    private val analytics: Lazy<Analytics>,
    private val getRegionsInfoUseCase: Lazy<GetRegionsInfoUseCase>,
    private val setCurrentRegionsUseCase: Lazy<SetCurrentRegionsUseCase>,
) : BaseViewModel<RegionsContract.Event, RegionsContract.State, RegionsContract.Effect>() {

    /**
     * Loading starts at construction, so the screen needs no event to fetch its first data.
     */
    init {
        getInfo()
    }

    override fun initialState(): RegionsContract.State {
        return RegionsContract.State(
            canGoNext = canGoNext,
        )
    }

    override fun handleEvent(event: RegionsContract.Event) {
        when (event) {
            is RegionsContract.Event.OnRetryButtonClick -> getInfo()
            is RegionsContract.Event.OnSearchChange -> setState { copy(searchText = event.value) }
            is RegionsContract.Event.OnRegionClick -> onRegionClick(event.region)
            is RegionsContract.Event.OnRegionCheck -> onRegionCheck(event.region, event.status)
            is RegionsContract.Event.OnBackButtonClick -> setEffect { RegionsContract.Effect.NavigateBack }
            is RegionsContract.Event.OnNextButtonClick -> onNextButtonClick()
        }
    }

    private fun getInfo() {
        analytics.value.track(TrackEvent.Regions.LoadStarted(canGoNext))
        launch {
            setState {
                copy(
                    isFetching = true,
                    error = null,
                )
            }
            // isFetching is cleared on both the success and the failure branch, so the spinner
            // never stays on after a result arrives.
            getRegionsInfoUseCase.value()
                .onSuccess {
                    Timber.d("Regions info loaded")
                    analytics.value.track(TrackEvent.Regions.LoadCompleted)
                    setState {
                        // A fresh load resets expanded groups and replaces the selection with the
                        // leaf regions the loaded info already marks as selected, so a retry
                        // discards unsaved local choices.
                        copy(
                            info = it,
                            expandedRegions = persistentSetOf(),
                            selectedLeafRegions = it.getSelectedLeafRegions().toImmutableSet(),
                            isFetching = false,
                        )
                    }
                }
                .onFailure {
                    Timber.w(it, "Failed to get regions info")
                    analytics.value.track(TrackEvent.Regions.LoadFailed(it.message))
                    setState {
                        copy(
                            isFetching = false,
                            error = it,
                        )
                    }
                }
        }
    }

    private fun onRegionClick(region: Region) {
        // Clicking a region only expands or collapses it; the selection is not touched.
        setState { copy(expandedRegions = expandedRegions.toggle(region.id)) }
    }

    private fun onRegionCheck(region: Region, status: RegionItem.Status) {
        setState {
            // status is the region's current display state: a checked group loses all its leaves,
            // while a partial or unchecked group gains all of them. For example, with leaves A, B
            // and C and only A selected, a check makes it {A, B, C}, and a second check makes it
            // empty.
            val selectedLeafRegions = when (status) {
                RegionItem.Status.CHECKED -> selectedLeafRegions - region.leafRegions
                RegionItem.Status.PARTIALLY_CHECKED,
                RegionItem.Status.UNCHECKED -> selectedLeafRegions + region.leafRegions
            }
            copy(selectedLeafRegions = selectedLeafRegions.toImmutableSet())
        }
    }

    private fun onNextButtonClick() {
        // The analytics events report this snapshot, while the save itself reads selectedRegions
        // again inside the coroutine.
        val selectedRegions = viewState.value.selectedRegions
        analytics.value.track(TrackEvent.Regions.SubscribeStarted(selectedRegions))
        launch {
            setState {
                copy(
                    isSaving = true,
                    error = null,
                )
            }
            setCurrentRegionsUseCase.value(viewState.value.selectedRegions)
                .onSuccess {
                    Timber.d("Current regions set successfully")
                    analytics.value.track(TrackEvent.Regions.SubscribeCompleted(selectedRegions))
                    setState { copy(isSaving = false) }
                    // Only a successful save navigates, and canGoNext picks forward or back.
                    if (canGoNext) {
                        setEffect { RegionsContract.Effect.NavigateNext }
                    } else {
                        setEffect { RegionsContract.Effect.NavigateBack }
                    }
                }
                .onFailure {
                    Timber.w(it, "Failed to set current regions")
                    analytics.value.track(TrackEvent.Regions.SubscribeFailed(it.message))
                    // On failure the screen stays put and keeps the selection, so the user can
                    // press Next again.
                    setState {
                        copy(
                            isSaving = false,
                            error = it,
                        )
                    }
                }
        }
    }
}

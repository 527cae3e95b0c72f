/*
 * Holds two composable blocks, each wrapped once with composableLambdaInstance. The first is a
 * preview that feeds Content a fixed RegionsContract.State with a no-op event handler. The second
 * is a LazyItemScope block that emits ItemsHeader. Each wrapper has a fixed key and tracked =
 * false, so the same instance is reused rather than rebuilt on each composition.
 */
package com.obleno.app.feature.regions.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.obleno.app.feature.regions.domain.model.Region
import com.obleno.app.feature.regions.domain.model.RegionsInfo
import com.obleno.app.feature.regions.presentation.viewmodel.RegionsContract

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Preview tree three levels deep with unique, path-like ids. Only "2" and "2-1" are expanded, so
 * root 1 stays collapsed and its children are hidden. Only 2-1-1 is checked, so 2-1 has one
 * checked child and one unchecked. selectedRegions is empty and submit is enabled.
 */
private val regionsScreenPreviewContent: @Composable () -> Unit = {
    val state = RegionsContract.State(
        canGoNext = true,
        info = RegionsInfo(
            regions = persistentListOf(
                Region(
                    id = "1",
                    name = "Root location 1",
                    children = persistentListOf(
                        Region(
                            id = "1-1",
                            name = "Child location 1-1",
                        ),
                        Region(
                            id = "1-2",
                            name = "Child location 1-2",
                            children = persistentListOf(
                                Region(
                                    id = "1-2-1",
                                    name = "Child location 1-2-1",
                                ),
                                Region(
                                    id = "1-2-2",
                                    name = "Child location 1-2-2",
                                ),
                            )
                        ),
                    )
                ),
                Region(
                    id = "2",
                    name = "Root location 2",
                    children = persistentListOf(
                        Region(
                            id = "2-1",
                            name = "Child location 2-1",
                            children = persistentListOf(
                                Region(
                                    id = "2-1-1",
                                    name = "Child location 2-1-1",
                                ),
                                Region(
                                    id = "2-1-2",
                                    name = "Child location 2-1-2",
                                ),
                            )
                        ),
                        Region(
                            id = "2-2",
                            name = "Child location 2-2",
                        ),
                    )
                ),
            ),
            selectedRegions = persistentSetOf(),
        ),
        expandedRegions = persistentSetOf("2", "2-1"),
        selectedLeafRegions = persistentSetOf("2-1-1"),
    )
    Content(state = state, onEvent = {})
}

/**
 * Singleton for the screen preview; the State is built inside the lambda body and not remembered,
 * so each run of the block creates a fresh State.
 */
@Stable
internal val regionsScreenPreview = composableLambdaInstance(
    key = 1352599513,
    tracked = false,
    block = regionsScreenPreviewContent,
)

/**
 * The LazyItemScope receiver lets this block be passed where a lazy list expects item content; it
 * only calls ItemsHeader and uses nothing from the scope.
 */
private val itemsHeaderContent: @Composable LazyItemScope.() -> Unit = {
    ItemsHeader()
}

/**
 * Shared instance of the header block, so callers pass the same lambda each time instead of a new
 * one. Stable tells the Compose compiler the value is stable, which lets composables that receive
 * it unchanged skip recomposition.
 */
@Stable
internal val itemsHeader = composableLambdaInstance(
    key = 1040073215,
    tracked = false,
    block = itemsHeaderContent,
)

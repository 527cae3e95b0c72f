/*
 * Wraps a Material 3 SheetState with an observable isVisible flag, so callers can decide whether
 * to compose the sheet at all. The suspend methods keep that flag in step with the sheet's
 * animation.
 */
package com.obleno.app.common.presentation.ui.view.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class ModalBottomSheetState(
    val sheetState: SheetState,
) {
    /**
     * Compose state, so composition rereads it when it changes; only this module can write it.
     */
    var isVisible by mutableStateOf(false)
        internal set

    val currentValue: SheetValue
        get() = sheetState.currentValue

    val targetValue: SheetValue
        get() = sheetState.targetValue

    /**
     * Uses targetValue, so it is already true while an expand animation runs.
     */
    val isExpanded: Boolean
        get() = targetValue == SheetValue.Expanded

    @OptIn(ExperimentalMaterial3Api::class)
    suspend fun hideAndExpand() {
        // A sheet that is expanded or heading there is hidden first, and this waits for that to
        // finish.
        if (isExpanded)
            hide()

        // Set before expanding so the sheet is visible while it animates open.
        isVisible = true
        sheetState.expand()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    suspend fun hide() {
        // Suspends until the hide animation ends, so the flag turns false only afterwards.
        sheetState.hide()
        isVisible = false
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberModalBottomSheetState(): ModalBottomSheetState {
    // Skipping the partial state leaves only Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on sheetState, so isVisible survives recomposition.
    return remember(sheetState) { ModalBottomSheetState(sheetState) }
}

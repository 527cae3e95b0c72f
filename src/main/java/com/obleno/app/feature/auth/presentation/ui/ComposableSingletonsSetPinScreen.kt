package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract

/**
 * One shared preview lambda; the remembered no-op handler keeps its identity across
 * recompositions.
 */
public object ComposableSingletonsSetPinScreenKt
 {

  // Preview content: a partly entered PIN and an event handler that ignores every event.
  internal val contentPreview: @Composable () -> Unit = {
    val state = SetPinContract.State("123")
    val events = remember { { _: SetPinContract.Event -> } }
    Content(state, events)
  }
}

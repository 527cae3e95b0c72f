package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obleno.app.feature.auth.presentation.viewmodel.AnonymousAuthContract

/**
 * Keeps the preview lambda as one shared instance; remember also keeps the no-op handler stable
 * across recompositions.
 */
public object ComposableSingletonsAnonymousAuthScreenKt
 {

  // Preview content: default state and an event handler that ignores every event.
  internal val contentPreview: @Composable () -> Unit = {
    val state = AnonymousAuthContract.State()
    val events = remember { { _: AnonymousAuthContract.Event -> } }
    Content(state, events)
  }
}

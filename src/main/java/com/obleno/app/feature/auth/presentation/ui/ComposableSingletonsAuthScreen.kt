package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obleno.app.feature.auth.presentation.viewmodel.AuthContract

/**
 * One shared preview lambda; the remembered no-op handler stays the same instance across
 * recompositions.
 */
public object ComposableSingletonsAuthScreenKt
 {

  // Preview content: default state and an event handler that ignores every event.
  internal val contentPreview: @Composable () -> Unit = {
    val state = AuthContract.State()
    val events = remember { { _: AuthContract.Event -> } }
    Content(state, events)
  }
}

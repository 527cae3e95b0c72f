package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinContract

/**
 * Shared preview lambda; the State holds a partial PIN of three digits and the trailing flag is
 * true.
 */
public object ComposableSingletonsCheckPinScreenKt
 {

  // Preview content: a partly entered PIN and an event handler that ignores every event.
  internal val contentPreview: @Composable () -> Unit = {
    val state = CheckPinContract.State("123")
    val events = remember { { _: CheckPinContract.Event -> } }
    Content(
      state,
      events,
      true
    )
  }
}

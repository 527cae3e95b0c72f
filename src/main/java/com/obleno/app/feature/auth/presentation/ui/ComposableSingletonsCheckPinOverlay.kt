package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinOverlayContract

/**
 * Shared overlay preview lambdas; the preview passes true for both boolean flags.
 */
public object ComposableSingletonsCheckPinOverlayKt
 {

  // Preview content: overlay shown over placeholder text, with an event handler that ignores every event.
  internal val contentPreview: @Composable () -> Unit = {
    val state = CheckPinOverlayContract.State(true)
    val events = remember { { _: CheckPinOverlayContract.Event -> } }
    Content(
      true,
      true,
      placeholderContent,
      state,
      events
    )
  }

  // Read inside the preview body only when it runs, so declaring it below its user leaves it
  // initialized by then.
  internal val placeholderContent: @Composable () -> Unit = {
    Text("Content")
  }
}

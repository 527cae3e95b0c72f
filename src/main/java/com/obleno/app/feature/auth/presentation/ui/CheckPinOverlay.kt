/*
 * Wraps app content in a PIN check overlay driven by a Koin-provided view model. The public
 * composable collects the view model's state and builds an event callback, then passes both to a
 * private overload. That overload renders Content and forwards lifecycle events. Content shows
 * either the wrapped content or the PIN screen, and confirming the PIN sends OnPinConfirm back to
 * the view model.
 */
package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.rememberNavController
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinOverlayContract
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinOverlayViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CheckPinOverlay(
    enabled: Boolean = true,
    withLogoutButton: Boolean = true,
    content: @Composable () -> Unit,
) {
    val viewModel = koinViewModel<CheckPinOverlayViewModel>()
    val viewState by viewModel.viewState.collectAsState()
    // Keyed on viewModel, so the callback keeps the same identity across recompositions until the
    // view model instance changes.
    val onEvent: (CheckPinOverlayContract.Event) -> Unit = remember(viewModel) { { event -> viewModel.onEvent(event) } }
    CheckPinOverlay(
        enabled = enabled,
        withLogoutButton = withLogoutButton,
        content = content,
        viewState = viewState,
        onEvent = onEvent,
    )
}

@Composable
private fun CheckPinOverlay(
    enabled: Boolean,
    withLogoutButton: Boolean,
    content: @Composable () -> Unit,
    viewState: CheckPinOverlayContract.State,
    onEvent: (CheckPinOverlayContract.Event) -> Unit,
) {
    Content(
        enabled = enabled,
        withLogoutButton = withLogoutButton,
        content = content,
        viewState = viewState,
        onEvent = onEvent,
    )

    // Lifecycle events are forwarded only while the overlay is enabled
    var isPinVisible by remember { mutableStateOf(enabled) }
    // Reassigned on every recomposition so the remembered lifecycle lambda below reads the latest
    // enabled value without being recreated.
    isPinVisible = enabled

    LifecycleEventHandler(
        remember(onEvent) {
            { lifecycleEvent: Lifecycle.Event ->
                if (isPinVisible) onEvent(CheckPinOverlayContract.Event.OnLifecycleEvent(lifecycleEvent))
            }
        },
    )
}

@Composable
fun Content(
    enabled: Boolean,
    withLogoutButton: Boolean,
    content: @Composable () -> Unit,
    viewState: CheckPinOverlayContract.State,
    onEvent: (CheckPinOverlayContract.Event) -> Unit,
) {
    // Content is dropped whenever the state marks the PIN as visible. With enabled false and
    // isPinVisible true, neither layer is shown.
    if (!viewState.isPinVisible) content()

    // No enter transition means the PIN screen appears at once when shown, while hiding fades it
    // out.
    AnimatedVisibility(
        enabled && viewState.isPinVisible,
        modifier = Modifier.fillMaxSize(),
        enter = EnterTransition.None,
        exit = fadeOut(),
    ) {
        // Remembered inside the animated block, so a fresh controller is created each time the
        // overlay is shown again.
        val navController = rememberNavController()
        CheckPinScreenDestination(
            navController = navController,
            withLogoutButton = withLogoutButton,
            onPinConfirm = remember(onEvent) {
                { onEvent(CheckPinOverlayContract.Event.OnPinConfirm) }
            },
        )
    }
}

@Composable
private fun PreviewCheckPinOverlay() {
    OblenoTheme {
    }
}

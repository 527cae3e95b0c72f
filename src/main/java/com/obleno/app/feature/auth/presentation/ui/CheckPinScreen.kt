/*
 * Shows the PIN check screen. The destination gets a CheckPinViewModel from Koin, passing it the
 * optional user, and feeds its state and events to the private screen. That screen stacks the PIN
 * input, a loading overlay, an error modal, an effect collector and a lifecycle forwarder. Input
 * and lifecycle events go up to the view model as Event values and state comes back down. Each
 * Effect either pops the back stack or calls the caller's onPinConfirm.
 */
package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

import com.obleno.app.R
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.error.ErrorModal
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.common.presentation.ui.view.pincode.PinCodeInput
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinContract.Effect
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinContract.Event
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinContract.State
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinViewModel

import kotlinx.coroutines.flow.Flow

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CheckPinScreenDestination(
    navController: NavController,
    user: User? = null,
    withLogoutButton: Boolean = true,
    onPinConfirm: (() -> Unit)? = null,
) {
    // parametersOf(user) hands the possibly null user to the view model's Koin definition.
    val viewModel = koinViewModel<CheckPinViewModel> { parametersOf(user) }
    CheckPinScreen(
        navController = navController,
        state = viewModel.viewState.collectAsState().value,
        effectFlow = viewModel.effect,
        onEvent = remember(viewModel) { { viewModel.onEvent(it) } },
        withLogoutButton = withLogoutButton,
        onPinConfirm = onPinConfirm,
    )
}

@Composable
private fun CheckPinScreen(
    navController: NavController,
    state: State,
    effectFlow: Flow<Effect>,
    onEvent: (Event) -> Unit,
    withLogoutButton: Boolean,
    onPinConfirm: (() -> Unit)?,
) {
    Content(
        state = state,
        onEvent = onEvent,
        withLogoutButton = withLogoutButton,
    )

    LoaderOverlay(
        isLoading = state.isLoading,
    )

    // Dismissing only sends OnDismissError; clearing state.error is left to the view model.
    ErrorModal(
        error = state.error,
        onDismiss = remember(onEvent) { { onEvent(Event.OnDismissError) } }
    )

    EffectProcessor(
        navController = navController,
        flow = effectFlow,
        onPinConfirm = onPinConfirm,
    )

    // Every lifecycle event reported by LifecycleEventHandler is wrapped in OnLifecycleEvent and
    // sent on to the view model.
    LifecycleEventHandler(remember(onEvent) {
        { event: Lifecycle.Event ->
            onEvent(Event.OnLifecycleEvent(event))
        }
    })
}

@Composable
internal fun Content(
    state: State,
    onEvent: (Event) -> Unit,
    withLogoutButton: Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        PinCodeInput(
            title = stringResource(R.string.check_pin_screen_title),
            value = state.pin,
            onValueChange = remember(onEvent) { { pin: String -> onEvent(Event.OnPinChange(pin)) } },
            onLogoutButtonClick =
                remember(onEvent) { { onEvent(Event.OnLogoutButtonClick) } }.takeIf { withLogoutButton },
            modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars)
        )
    }
}

@Composable
private fun EffectProcessor(
    navController: NavController,
    flow: Flow<Effect>,
    onPinConfirm: (() -> Unit)?,
) {
    // The key is a constant class reference, so collection starts once when this enters
    // composition. It is not restarted when flow or navController change, and it is cancelled when
    // this leaves composition.
    LaunchedEffect(CheckPinViewModel::class) {
        flow.collect { effect ->
            when (effect) {
                is Effect.NavigateBack -> navController.popBackStack()
                is Effect.ConfirmPin -> onPinConfirm?.invoke()
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewCheckPinScreen() {
    // The preview shows only the theme wrapper, with nothing inside it.
    OblenoTheme {
    }
}

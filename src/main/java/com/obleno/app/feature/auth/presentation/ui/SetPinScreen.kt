/*
 * Builds the PIN-setting screen. The destination gets a Koin view model constructed with the user,
 * collects its state and passes the state, the effect flow and the event callback to a stateless
 * screen. That screen draws the PIN input, a loader overlay and an error modal from the same
 * State, and sends user input back as Events. A separate collector handles one-shot effects by
 * popping the back stack.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.error.ErrorModal
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.common.presentation.ui.view.pincode.PinCodeInput
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Effect
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Effect.NavigateBack
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Event
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Event.OnDismissError
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Event.OnLogoutButtonClick
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.Event.OnPinChange
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinContract.State
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SetPinScreenDestination(navController: NavController, user: User) {
    // The user goes in as a Koin parameter so the view model is built with it; koinViewModel
    // scopes the instance to the current ViewModelStoreOwner, so recompositions reuse the same
    // one.
    val viewModel: SetPinViewModel = koinViewModel { parametersOf(user) }
    val state by viewModel.viewState.collectAsState()
    // The effect flow is handed on uncollected; EffectProcessor is the only place that collects
    // it.
    val effect = viewModel.effect

    SetPinScreen(
        navController = navController,
        state = state,
        effect = effect,
        onEvent = viewModel::onEvent
    )
}

@Composable
private fun SetPinScreen(
    navController: NavController,
    state: State,
    effect: Flow<Effect>,
    onEvent: (Event) -> Unit
) {
    Content(
        state = state,
        onEvent = onEvent
    )
    LoaderOverlay(
        isLoading = state.isLoading,
        showNoAccessibility = true
    )
    // Dismissal is only reported as OnDismissError, so clearing the error is left to the view
    // model's next state.
    ErrorModal(
        error = state.error,
        onDismiss = {
            onEvent(OnDismissError)
        }
    )
    EffectProcessor(
        navController = navController,
        flow = effect
    )
}

@Composable
internal fun Content(
    state: State,
    onEvent: (Event) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // An empty originalPin means the first entry. Once the view model has stored a first PIN,
        // for example "1234", the title switches to the confirmation prompt.
        val titleResId =
            if (state.originalPin.isEmpty()) {
                R.string.set_pin_screen_title_original
            } else {
                R.string.set_pin_screen_title_confirmation
            }
        PinCodeInput(
            title = stringResource(titleResId),
            value = state.pin,
            onValueChange = {
                onEvent(OnPinChange(it))
            },
            onLogoutButtonClick = {
                onEvent(OnLogoutButtonClick)
            },
            modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars)
        )
    }
}

@Composable
private fun EffectProcessor(
    navController: NavController,
    flow: Flow<Effect>
) {
    // A constant key starts the collector once and keeps it running across recompositions. It is
    // cancelled when the screen leaves composition.
    LaunchedEffect(SetPinViewModel::class) {
        flow.collect { effect ->
            when (effect) {
                is NavigateBack -> navController.popBackStack()
            }
        }
    }
}

/**
 * Renders Content alone with a default State and a no-op event handler.
 */
@Composable
private fun PreviewSetPinScreen() {
    OblenoTheme {
        Content(
            state = State(),
            onEvent = {}
        )
    }
}

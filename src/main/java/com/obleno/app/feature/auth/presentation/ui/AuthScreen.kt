/*
 * Builds the sign-in screen for Compose. The destination gets AuthViewModel from Koin, collects
 * its state flow and passes the state, the one-shot effect flow and an event callback to a
 * stateless screen. That screen layers the form, a loading overlay and an error modal, and a
 * separate collector turns effects into navigation. User input goes back to the view model only as
 * AuthContract events, so the UI reads state but does not change it.
 */
package com.obleno.app.feature.auth.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.error.ErrorModal
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.common.presentation.ui.view.textinput.TextInput
import com.obleno.app.common.presentation.ui.view.textinput.TextInputType
import com.obleno.app.feature.auth.presentation.viewmodel.AuthContract
import com.obleno.app.feature.auth.presentation.viewmodel.AuthViewModel
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AuthScreenDestination(navController: NavController) {
    val viewModel = koinViewModel<AuthViewModel>()
    val state by viewModel.viewState.collectAsState()
    val effect = viewModel.effect
    // remember(viewModel) keeps one lambda instance across recompositions, so children that take
    // onEvent are not handed a new callback each time. The lambda is rebuilt only if a different
    // view model instance arrives.
    val onEvent: (AuthContract.Event) -> Unit = remember(viewModel) {
        { viewModel.onEvent(it) }
    }

    AuthScreen(
        navController = navController,
        state = state,
        effect = effect,
        onEvent = onEvent,
    )
}

@Composable
private fun AuthScreen(
    navController: NavController,
    state: AuthContract.State,
    effect: Flow<AuthContract.Effect>,
    onEvent: (AuthContract.Event) -> Unit,
) {
    Content(
        state = state,
        onEvent = onEvent,
    )

    LoaderOverlay(
        isLoading = state.isLoading,
    )

    // Dismissal is only reported as OnDismissError. The modal is driven by state.error, so it
    // closes only once the view model emits a state without that error.
    ErrorModal(
        error = state.error,
        onDismiss = remember(onEvent) {
            { onEvent(AuthContract.Event.OnDismissError) }
        },
    )

    EffectProcessor(
        navController = navController,
        effect = effect,
    )
}

@Composable
internal fun Content(
    state: AuthContract.State,
    onEvent: (AuthContract.Event) -> Unit,
) {
    Surface {
        // windowInsetsPadding consumes the insets it applies, so the later ime padding adds only
        // the part of the keyboard height beyond the system bars. This lets the centred form move
        // up when the keyboard opens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(insets = WindowInsets.systemBars)
                .windowInsetsPadding(insets = WindowInsets.ime)
                .padding(all = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping to CircleShape before clickable bounds the ripple to a pill. Padding
            // applied after clickable lies inside the touch area, which enlarges the tap target
            // around the title text.
            Text(
                modifier = Modifier
                    .clip(shape = CircleShape)
                    .clickable(onClick = remember(onEvent) {
                        { onEvent(AuthContract.Event.OnTitleClick) }
                    })
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                textAlign = TextAlign.Center,
                text = stringResource(R.string.auth_screen_title),
                style = MaterialTheme.typography.headlineMedium,
            )

            // This is a controlled field. Its text comes from state.email, and each keystroke is
            // sent as OnEmailChange, so the visible value changes only after the view model emits
            // new state.
            TextInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                value = state.email,
                onValueChange = remember(onEvent) {
                    { onEvent(AuthContract.Event.OnEmailChange(it)) }
                },
                label = stringResource(R.string.auth_screen_email_label),
                placeholder = stringResource(R.string.auth_screen_email_placeholder),
            )

            // Like the email field, it is driven by state.password, and TextInputType.PASSWORD
            // selects the password variant of the shared input.
            TextInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                value = state.password,
                onValueChange = remember(onEvent) {
                    { onEvent(AuthContract.Event.OnPasswordChange(it)) }
                },
                type = TextInputType.PASSWORD,
                label = stringResource(R.string.auth_screen_password_label),
                placeholder = stringResource(R.string.auth_screen_password_placeholder),
            )

            // Cross-fades between the button and a spinner whenever isLoading flips. The lambda
            // parameter is the target state of the content being drawn, so during a fade the
            // outgoing and incoming content each render their own branch.
            AnimatedContent(
                modifier = Modifier.padding(top = 40.dp),
                targetState = state.isLoading,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                contentAlignment = Alignment.Center,
            ) {
                if (it) {
                    CircularProgressIndicator()
                } else {
                    // Whether the button is enabled comes from state.saveButtonEnabled, not from
                    // the field values here, so the rule for enabling it lives in the view model.
                    Button(
                        text = stringResource(R.string.auth_screen_auth_button),
                        enabled = state.saveButtonEnabled,
                        onClick = remember(onEvent) {
                            { onEvent(AuthContract.Event.OnAuthButtonClick) }
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun EffectProcessor(
    navController: NavController,
    effect: Flow<AuthContract.Effect>,
) {
    // The key is a class reference that never changes. Collection therefore starts once when this
    // composable enters composition and is cancelled when it leaves, and recomposition does not
    // restart it. A different effect flow or navController passed later is not picked up, because
    // the block keeps the first ones.
    LaunchedEffect(AuthViewModel::class) {
        // The when covers the three effect types shown. Both pin routes carry effect.user to the
        // next screen, while the dev settings route takes no argument.
        effect.collect { effect ->
            when (effect) {
                is AuthContract.Effect.NavigateToCheckPin -> navController.navigateTo(Route.CheckPin(effect.user))
                is AuthContract.Effect.NavigateToSetPin -> navController.navigateTo(Route.SetPin(effect.user))
                is AuthContract.Effect.NavigateToDevSettings -> navController.navigateTo(Route.DevSettings)
            }
        }
    }
}

@Composable
private fun PreviewAuthScreen() {
    OblenoTheme {
    }
}

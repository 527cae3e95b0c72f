/*
 * Shows the anonymous sign-in screen and wires it to its view model. The destination gets the view
 * model from Koin, collects its state and passes that state and an event callback down to
 * stateless composables. Below a fixed header, the screen shows a retry error view when the state
 * has an error and a loading message otherwise. The back gesture is intercepted for as long as the
 * screen is shown.
 */
package com.obleno.app.feature.auth.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.view.error.ContextError
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.common.presentation.ui.view.loader.Loader
import com.obleno.app.feature.auth.presentation.viewmodel.AnonymousAuthContract
import com.obleno.app.feature.auth.presentation.viewmodel.AnonymousAuthViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
internal fun AnonymousAuthScreenDestination() {
    // The view model comes from Koin and is scoped to the current navigation or activity owner, so
    // it survives recomposition.
    val viewModel = koinViewModel<AnonymousAuthViewModel>()
    // Collecting without an initial value works only on a StateFlow. Each new emission recomposes
    // this screen with the latest state.
    val state by viewModel.viewState.collectAsState()
    // Remembering the lambda keyed on the view model keeps the same callback instance across
    // recompositions. A new one is built only if the view model instance changes.
    AnonymousAuthScreen(
        state = state,
        onEvent = remember(viewModel) { { viewModel.onEvent(it) } },
    )
}

/**
 * Takes only the state and the callback, so it can be driven without a view model.
 */
@Composable
private fun AnonymousAuthScreen(
    state: AnonymousAuthContract.State,
    onEvent: (AnonymousAuthContract.Event) -> Unit,
) {
    // The BackHandler below has no enabled flag, so it stays active in both the loading and error
    // states.
    Content(
        state = state,
        onEvent = onEvent,
    )
    // Back navigation is consumed while anonymous sign-in is in progress
    BackHandler { }
}

@Composable
internal fun Content(
    state: AnonymousAuthContract.State,
    onEvent: (AnonymousAuthContract.Event) -> Unit,
) {
    // Surface supplies the theme's background and content colours to everything inside.
    Surface {
        // System bar insets are applied before the 32dp padding, so the padding is measured from
        // inside the status and navigation bars.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Header(
                title = stringResource(R.string.anonymous_auth_header),
            )
            // The transition is keyed on the error alone. Going from null to an error animates,
            // but a state change that keeps the same error updates in place. The weight gives this
            // area all the height left under the header.
            AnimatedContent(
                targetState = state,
                contentKey = { it.error },
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) { contentState ->
                when {
                    contentState.error != null -> {
                        // Retry only sends OnRetryButtonClick; clearing the error is up to the
                        // view model's next state.
                        ContextError(
                            error = contentState.error,
                            onRetry = {
                                onEvent(AnonymousAuthContract.Event.OnRetryButtonClick)
                            },
                            modifier =Modifier.fillMaxSize(),
                        )
                    }

                    else -> {
                        // Any state with a null error shows the loading content.
                        LoadingContent()
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // This spacer and the one at the bottom share the free height equally, which centres the
        // loader and texts vertically.
        Spacer(
            modifier =
                Modifier
                    .weight(1f),
        )
        Loader()
        // The title is uppercased with the default locale, and its line height is 20sp × 1.2 =
        // 24sp.
        Text(
            text = stringResource(R.string.anonymous_auth_title).uppercase(),
            color = Color.textPrimary,
            fontSize = 20.sp,
            lineHeight = 20.sp * 1.2f,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
        )
        // The line height is 16sp × 1.28 = 20.48sp.
        Text(
            text = stringResource(R.string.anonymous_auth_description),
            color = Color.textPrimary,
            fontSize = 16.sp,
            lineHeight = 16.sp * 1.28f,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(
            modifier =
                Modifier
                    .weight(1f),
        )
    }
}

@Preview
@Composable
private fun PreviewAnonymousAuthScreen() {
    OblenoTheme {
    }
}

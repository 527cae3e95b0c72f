/*
 * Renders the welcome screen in Compose and routes its single action through a view model. The
 * destination gets a `WelcomeViewModel` from Koin and hands its effect flow and `onEvent` handler
 * to the screen. `Content` draws static text with a button that only sends
 * `Event.OnNextButtonClick`. `EffectProcessor` collects the view model's effects and turns
 * `NavigateToRegions` into navigation to `Route.OnboardingRegions`. The preview renders `Content`
 * alone, with no view model or controller.
 */
package com.obleno.app.feature.welcome.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.imagevector.IcLogo
import com.obleno.app.common.presentation.ui.imagevector.IcNext
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.feature.welcome.presentation.viewmodel.WelcomeContract.Effect
import com.obleno.app.feature.welcome.presentation.viewmodel.WelcomeContract.Event
import com.obleno.app.feature.welcome.presentation.viewmodel.WelcomeViewModel
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WelcomeScreenDestination(navController: NavController) {
    // `koinViewModel` resolves the instance through Koin and keeps the same one across
    // recompositions, so the effect flow being collected stays stable.
    val viewModel: WelcomeViewModel = koinViewModel()
    WelcomeScreen(
        controller = navController,
        flow = viewModel.effect,
        onEvent = viewModel::onEvent
    )
}

/**
 * Keeping drawing and effect handling in separate composables lets `Content` be previewed without
 * a `NavController` or view model.
 */
@Composable
private fun WelcomeScreen(
    controller: NavController,
    flow: Flow<Effect>,
    onEvent: (Event) -> Unit
) {
    Content(onEvent)
    // Emits no UI; it only starts effect collection alongside the drawn content.
    EffectProcessor(controller, flow)
}

@Composable
internal fun Content(
    onEvent: (Event) -> Unit
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header(title = stringResource(R.string.welcome_header))
            // This spacer and the one after the button share the leftover height with equal
            // weight, so the text block sits midway between the header and the logo.
            Spacer(modifier = Modifier.weight(weight = 1f))
            // Line height is derived from font size: 20sp × 1.2 = 24sp.
            Text(
                text = stringResource(R.string.welcome_title).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                color = Color.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp * 1.2f
            )
            // 16sp × 1.28 gives a line height of 20.48sp.
            Text(
                text = stringResource(R.string.welcome_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                color = Color.textPrimary,
                fontSize = 16.sp,
                lineHeight = 16.sp * 1.28f
            )
            // 14sp × 1.2 gives a line height of 16.8sp.
            Text(
                text = stringResource(R.string.welcome_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 40.dp),
                color = Color.textSecondary,
                fontSize = 14.sp,
                lineHeight = 14.sp * 1.2f
            )
            // The click only forwards an event; any navigation happens later, when the view model
            // emits an effect that `EffectProcessor` handles.
            Button(
                stringResource(R.string.welcome_select_regions_button),
                onClick = {
                    onEvent(Event.OnNextButtonClick)
                },
                modifier = Modifier.fillMaxWidth(),
                icon = ImageVector.IcNext
            )
            Spacer(modifier = Modifier.weight(weight = 1f))
            // A null `contentDescription` marks the logo as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = ImageVector.IcLogo,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                tint = Color.textSecondary
            )
        }
    }
}

@Composable
private fun EffectProcessor(controller: NavController, flow: Flow<Effect>) {
    // The key is a constant class reference, so collection starts once on entering composition, is
    // not restarted by recomposition or a new `flow` argument, and is cancelled when the screen
    // leaves composition.
    LaunchedEffect(WelcomeViewModel::class) {
        flow.collect {
            // Each collected effect becomes a navigation call on the passed controller.
            when (it) {
                is Effect.NavigateToRegions -> controller.navigateTo(Route.OnboardingRegions)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewWelcomeScreen() {
    // Wraps `Content` in the app theme so theme colours such as `Color.textPrimary` resolve in the
    // preview; `onEvent` does nothing.
    OblenoTheme {
        Content(onEvent = {})
    }
}

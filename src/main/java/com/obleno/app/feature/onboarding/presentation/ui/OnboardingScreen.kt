/*
 * Runs an onboarding flow that walks the user through permission and system-settings steps, one
 * step at a time. OnboardingScreenDestination gets the view model from Koin, collects its state
 * and hands the state, the effect flow and the event callback to OnboardingScreen. Content draws
 * the current step and turns button clicks into events. EffectProcessor collects the effects the
 * view model emits and either launches a runtime permission request, opens a system settings
 * screen through activity extensions, or navigates on to anonymous auth. Permission results and
 * lifecycle events go back to the view model as events, so the view model alone decides which step
 * comes next.
 */
package com.obleno.app.feature.onboarding.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.ext.navigateToBatterySettings
import com.obleno.app.common.presentation.ui.ext.navigateToLaunchSettings
import com.obleno.app.common.presentation.ui.ext.navigateToOverlaySettings
import com.obleno.app.common.presentation.ui.ext.navigateToSoundSettings
import com.obleno.app.common.presentation.ui.ext.navigateToSystemSettings
import com.obleno.app.common.presentation.ui.imagevector.IcAccept
import com.obleno.app.common.presentation.ui.imagevector.IcBattery
import com.obleno.app.common.presentation.ui.imagevector.IcLocation
import com.obleno.app.common.presentation.ui.imagevector.IcNotifications
import com.obleno.app.common.presentation.ui.imagevector.IcOverlay
import com.obleno.app.common.presentation.ui.imagevector.IcSound
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.accent
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.contentPrimary
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingContract
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingViewModel
import com.obleno.app.feature.onboarding.presentation.viewmodel.isStepRequired
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OnboardingScreenDestination(
    navController: NavController,
) {
    // koinViewModel scopes the view model to the current navigation back stack entry, so it
    // survives recomposition and configuration changes while this destination stays on the stack.
    val viewModel = koinViewModel<OnboardingViewModel>()
    // collectAsState subscribes to viewState, and each new State triggers a recomposition of
    // everything below that reads it.
    val state: OnboardingContract.State by viewModel.viewState.collectAsState()
    OnboardingScreen(navController, state, viewModel.effect, viewModel::onEvent)
}

@Composable
private fun OnboardingScreen(
    navController: NavController,
    state: OnboardingContract.State,
    effectFlow: Flow<OnboardingContract.Effect>,
    onEvent: (OnboardingContract.Event) -> Unit,
) {
    // The launcher is registered during composition, which is required before launch() can be
    // called from EffectProcessor. The map it returns pairs each requested permission name with
    // whether it was granted. remember(onEvent) keeps one result lambda for as long as onEvent
    // stays the same.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = remember(onEvent) {
            { permissionsMap ->
                onEvent(OnboardingContract.Event.OnPermissionGranted(permissionsMap))
            }
        }
    )
    Content(state, onEvent)
    EffectProcessor(navController, permissionLauncher, effectFlow)
    // Each lifecycle event is sent to the view model as an event. That is the only path by which
    // the view model learns that the screen has resumed, for example after a settings screen
    // opened by an effect is closed.
    LifecycleEventHandler(remember(onEvent) {
        {
            onEvent(OnboardingContract.Event.OnLifecycleEvent(it))
        }
    })
    // With enabled set to false this handler intercepts nothing, so back presses fall through to
    // the default handling.
    BackHandler(enabled = false) {}
}

/**
 * Stateless: it renders only from state and reports clicks through onEvent. This lets the preview
 * below show it with a fixed State and a no-op callback.
 */
@Composable
internal fun Content(
    state: OnboardingContract.State,
    onEvent: (OnboardingContract.Event) -> Unit,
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
            // Keyed on the step, so the icon cross-fades whenever the view model moves to another
            // step.
            AnimatedContent(
                targetState = state.step,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                contentAlignment = Alignment.Center,
            ) { step ->
                Icon(
                    modifier = Modifier.size(120.dp),
                    imageVector = step.icon,
                    contentDescription = null,
                )
            }
            // The counter is one-based and comes from the enum ordinal. For example, NOTIFICATIONS
            // has ordinal 0, so it shows as 1 of stepsCount. Reordering the Step entries changes
            // the number shown for each step.
            Text(
                text = stringResource(
                    R.string.onboarding_step_format,
                    state.step.ordinal + 1,
                    state.stepsCount
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                lineHeight = 14.sp * 1.2f,
                color = Color.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // Cross-fades between the required and optional subheaders when isStepRequired flips
            // between steps.
            AnimatedContent(
                targetState = state.isStepRequired(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                contentAlignment = Alignment.Center
            ) { isRequired ->
                Text(
                    text = if (isRequired) {
                        stringResource(R.string.onboarding_subheader_required)
                    } else {
                        stringResource(R.string.onboarding_subheader_optional)
                    },
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    color = Color.contentPrimary.copy(alpha = 0.75f),
                )
            }
            // Called from ColumnScope so StepContent can use weight(1f). The step card then fills
            // whatever height the icon, texts and buttons leave free.
            StepContent(state.step)
            // The allow button appears on every step. Which permission request or settings screen
            // follows is decided by the view model, which reacts to OnAllowButtonClick.
            Button(
                text = stringResource(R.string.onboarding_allow_button),
                onClick = { onEvent(OnboardingContract.Event.OnAllowButtonClick) },
                modifier = Modifier.fillMaxWidth(),
                icon = ImageVector.IcAccept,
            )
            // Skip appears only on optional steps, and AnimatedVisibility expands or collapses it
            // so the layout does not jump when a step changes.
            AnimatedVisibility(
                visible = !state.isStepRequired(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Button(
                    text = stringResource(R.string.onboarding_skip_button),
                    onClick = { onEvent(OnboardingContract.Event.OnSkipButtonClick) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    style = ButtonStyle.TERTIARY,
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.StepContent(
    step: OnboardingContract.Step,
) {
    // Modifier order matters here: background comes after the vertical padding, so the coloured
    // card is inset by 20dp top and bottom rather than filling the padded area.
    AnimatedContent(
        targetState = step,
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(vertical = 20.dp)
            .background(color = Color.containerPrimary),
        contentAlignment = Alignment.Center,
    ) { step ->
        Column(
            modifier = Modifier
                .fillMaxSize(0.9f)
                .padding(
                    horizontal = 32.dp,
                    vertical = 15.dp
                ),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(step.headerRes),
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.contentPrimary,
            )
            Text(
                text = stringResource(step.titleRes),
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.contentPrimary,
            )
            Text(
                text = stringResource(step.descriptionRes),
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                color = Color.contentPrimary,
            )
            // Only SOUND, LOCATION and LAUNCH map to an instructions string. For the other steps
            // this text and its top padding are left out entirely.
            step.instructionsRes?.let { instructionsRes ->
                Text(
                    text = stringResource(instructionsRes),
                    modifier = Modifier.padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic,
                    color = Color.contentPrimary.copy(alpha = 0.75f),
                )
            }
        }
    }
}

/**
 * Each mapping below is an exhaustive when over Step with no else branch. Adding a Step entry
 * therefore fails to compile until every mapping handles it.
 */
@get:StringRes
internal val OnboardingContract.Step.headerRes: Int
    get() = when (this) {
        OnboardingContract.Step.NOTIFICATIONS -> R.string.onboarding_notifications_header
        OnboardingContract.Step.BATTERY -> R.string.onboarding_battery_header
        OnboardingContract.Step.OVERLAY -> R.string.onboarding_overlay_header
        OnboardingContract.Step.SOUND -> R.string.onboarding_sound_header
        OnboardingContract.Step.LOCATION -> R.string.onboarding_location_header
        OnboardingContract.Step.LAUNCH -> R.string.onboarding_launch_header
    }

@get:StringRes
internal val OnboardingContract.Step.titleRes: Int
    get() = when (this) {
        OnboardingContract.Step.NOTIFICATIONS -> R.string.onboarding_notifications_title
        OnboardingContract.Step.BATTERY -> R.string.onboarding_battery_title
        OnboardingContract.Step.OVERLAY -> R.string.onboarding_overlay_title
        OnboardingContract.Step.SOUND -> R.string.onboarding_sound_title
        OnboardingContract.Step.LOCATION -> R.string.onboarding_location_title
        OnboardingContract.Step.LAUNCH -> R.string.onboarding_launch_title
    }

@get:StringRes
internal val OnboardingContract.Step.descriptionRes: Int
    get() = when (this) {
        OnboardingContract.Step.NOTIFICATIONS -> R.string.onboarding_notifications_description
        OnboardingContract.Step.BATTERY -> R.string.onboarding_battery_description
        OnboardingContract.Step.OVERLAY -> R.string.onboarding_overlay_description
        OnboardingContract.Step.SOUND -> R.string.onboarding_sound_description
        OnboardingContract.Step.LOCATION -> R.string.onboarding_location_description
        OnboardingContract.Step.LAUNCH -> R.string.onboarding_launch_description
    }

/**
 * Nullable because three steps have no instructions. StepContent skips the extra line whenever
 * this is null.
 */
@get:StringRes
internal val OnboardingContract.Step.instructionsRes: Int?
    get() = when (this) {
        OnboardingContract.Step.NOTIFICATIONS -> null
        OnboardingContract.Step.BATTERY -> null
        OnboardingContract.Step.OVERLAY -> null
        OnboardingContract.Step.SOUND -> R.string.onboarding_sound_instructions
        OnboardingContract.Step.LOCATION -> R.string.onboarding_location_instructions
        OnboardingContract.Step.LAUNCH -> R.string.onboarding_launch_instructions
    }

/**
 * Not annotated with StringRes because it returns a vector image, not a resource id.
 */
internal val OnboardingContract.Step.icon: ImageVector
    get() = when (this) {
        OnboardingContract.Step.NOTIFICATIONS -> ImageVector.IcNotifications
        OnboardingContract.Step.BATTERY -> ImageVector.IcBattery
        OnboardingContract.Step.OVERLAY -> ImageVector.IcOverlay
        OnboardingContract.Step.SOUND -> ImageVector.IcSound
        OnboardingContract.Step.LOCATION -> ImageVector.IcLocation
        // LAUNCH shows the same notifications icon as the first step.
        OnboardingContract.Step.LAUNCH -> ImageVector.IcNotifications
    }

@Composable
private fun EffectProcessor(
    navController: NavController,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    effectFlow: Flow<OnboardingContract.Effect>,
) {
    // LocalActivity is null when the composition is not hosted by an activity. In that case every
    // settings effect below does nothing, while permission requests and navigation still run.
    val context = LocalActivity.current
    // The key is a constant class reference, so collection starts once when this composable enters
    // composition and is cancelled when it leaves. Recomposition does not restart it, so the
    // lambda keeps the launcher and activity captured on first composition.
    LaunchedEffect(OnboardingViewModel::class) {
        effectFlow.collect { effect ->
            when (effect) {
                is OnboardingContract.Effect.RequestPermission -> {
                    // The launcher takes an array, so the permissions are copied into one. The
                    // outcome arrives later through the onResult callback registered in
                    // OnboardingScreen, not here.
                    permissionLauncher.launch(effect.permissions.toTypedArray())
                }
                
                is OnboardingContract.Effect.NavigateToBatterySettings -> {
                    context?.navigateToBatterySettings()
                }
                
                is OnboardingContract.Effect.NavigateToSoundSettings -> {
                    context?.navigateToSoundSettings()
                }
                
                is OnboardingContract.Effect.NavigateToOverlaySettings -> {
                    context?.navigateToOverlaySettings()
                }
                
                is OnboardingContract.Effect.NavigateToSystemSettings -> {
                    context?.navigateToSystemSettings()
                }
                
                is OnboardingContract.Effect.NavigateToLaunchSettings -> {
                    context?.navigateToLaunchSettings()
                }
                
                is OnboardingContract.Effect.NavigateNext -> {
                    // Leaving onboarding always goes to the anonymous auth route. Any back stack
                    // changes are up to navigateTo.
                    navController.navigateTo(Route.AnonymousAuth)
                }
            }
        }
    }
}

/**
 * Previews Content directly with a hand-built State, so no view model, Koin or NavController is
 * needed. withLaunchStep is set to true here.
 */
@Preview
@Composable
private fun PreviewOnboardingScreen() {
    OblenoTheme {
        Content(
            OnboardingContract.State(
                withLaunchStep = true,
                step = OnboardingContract.Step.NOTIFICATIONS,
            ),
        ) {}
    }
}

/*
 * Builds the settings screen in Jetpack Compose around a SettingsViewModel supplied by Koin. State
 * flows down as SettingsContract.State, user actions go up as SettingsContract.Event through
 * onEvent, and one-off Effects come back through a Flow. SettingsScreenDestination collects the
 * state and passes it, together with the effect flow, to SettingsScreen. SettingsScreen registers
 * a multi-permission launcher, draws the content and the loader, and starts EffectProcessor, which
 * turns each effect into a permission request or a navigation. Permission results and lifecycle
 * events go back to the view model as events; the screen itself reads no permission status and
 * shows only the flags found in state.
 */
package com.obleno.app.feature.settings.presentation.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.ext.isTrueOrNull
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.ext.findActivity
import com.obleno.app.common.presentation.ui.ext.navigateToBatterySettings
import com.obleno.app.common.presentation.ui.ext.navigateToOverlaySettings
import com.obleno.app.common.presentation.ui.ext.navigateToSoundSettings
import com.obleno.app.common.presentation.ui.ext.navigateToSystemSettings
import com.obleno.app.common.presentation.ui.imagevector.IcBack
import com.obleno.app.common.presentation.ui.imagevector.IcLogout
import com.obleno.app.common.presentation.ui.imagevector.IcRegions
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.textSecondary
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.button.ButtonSize
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.feature.settings.domain.model.SettingsInfo
import com.obleno.app.feature.settings.presentation.viewmodel.SettingsContract
import com.obleno.app.feature.settings.presentation.viewmodel.SettingsViewModel
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun SettingsScreenDestination(navController: NavController) {
    // koinViewModel resolves the view model from the nearest ViewModelStoreOwner. Inside a
    // navigation destination that owner is the back stack entry, so the instance survives
    // recomposition and configuration changes.
    val viewModel: SettingsViewModel = koinViewModel()
    // Each new value from viewState recomposes everything below that reads state.
    val state by viewModel.viewState.collectAsState()

    SettingsScreen(
        controller = navController,
        state = state,
        flow = viewModel.effect,
        onEvent = viewModel::onEvent,
    )
}

@Composable
private fun SettingsScreen(
    controller: NavController,
    state: SettingsContract.State,
    flow: Flow<SettingsContract.Effect>,
    onEvent: (SettingsContract.Event) -> Unit,
) {
    // The launcher is registered during composition and remembered, so it exists before any
    // RequestPermission effect calls launch. The callback gets a map from permission to result
    // that holds denied entries as well as granted ones, and the whole map is forwarded. A
    // cancelled request yields an empty map.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onEvent(SettingsContract.Event.OnPermissionGranted(permissions))
    }

    Content(state, onEvent)
    // Visibility follows state.isLoading, and the second argument is fixed at false. LoaderOverlay
    // is emitted after Content.
    LoaderOverlay(state.isLoading, false)

    // Effect collection lives as long as this call stays in composition. Effects are handled here
    // rather than in the view model because they need the launcher, the Activity and the
    // NavController.
    EffectProcessor(controller, flow, launcher)
    // Every lifecycle event is forwarded unfiltered, and the view model decides which ones matter.
    LifecycleEventHandler { onEvent(SettingsContract.Event.OnLifecycleEvent(it)) }
}

@Composable
internal fun Content(
    state: SettingsContract.State,
    onEvent: (SettingsContract.Event) -> Unit
) {
    Surface {
        // The outer column fills the screen inside the system-bar insets plus 32dp. Because the
        // middle column takes all leftover height, the header ends up at the top and the button
        // row at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Header(title = stringResource(R.string.settings_header))

            // weight(1f) gives this column the height left after the header and the bottom row.
            // That bounded height is what lets verticalScroll scroll. The padding comes before
            // verticalScroll, so the 20dp stays outside the scrolling area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        vertical = 20.dp,
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PermissionsSection(state, onEvent)
                DebugSection(state, onEvent)

                Button(
                    text = stringResource(R.string.settings_logout_button),
                    modifier = Modifier.fillMaxWidth(),
                    icon = ImageVector.IcLogout,
                    onClick = { onEvent(SettingsContract.Event.OnLogoutButtonClick) },
                )

                // Nothing is shown until settingsInfo has loaded, because VersionView returns
                // early on null.
                VersionView(version = state.settingsInfo?.appVersion)
            }

            // Both buttons take weight 1f, so they split the width left after the 20dp gap
            // equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Button(
                    text = stringResource(R.string.back_button),
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.SECONDARY,
                    size = ButtonSize.LARGE,
                    icon = ImageVector.IcBack,
                    onClick = { onEvent(SettingsContract.Event.OnBackButtonClick) },
                )
                Button(
                    text = stringResource(R.string.settings_regions_button),
                    modifier = Modifier.weight(1f),
                    style = ButtonStyle.SECONDARY,
                    size = ButtonSize.LARGE,
                    icon = ImageVector.IcRegions,
                    onClick = { onEvent(SettingsContract.Event.OnRegionsButtonClick) },
                )
            }
        }
    }
}

/**
 * Unlike DebugSection, this section is always drawn. Each flag is null while settingsInfo or
 * permissionsState is still absent, and isTrueOrNull turns that nullable flag into the Boolean
 * isSet.
 */
@Composable
private fun PermissionsSection(
    state: SettingsContract.State,
    onEvent: (SettingsContract.Event) -> Unit,
) {
    SettingsSection(
        title = stringResource(R.string.settings_permission_title),
        description = stringResource(R.string.settings_permission_description),
    ) {
        // The click does no work itself; it only sends the event named for that row.
        SettingsItem(
            title = stringResource(R.string.settings_notifications_title),
            value = stringResource(R.string.settings_notifications_description),
            isSet = state.settingsInfo?.permissionsState?.isNotificationsGranted.isTrueOrNull(),
            onClick = { onEvent(SettingsContract.Event.OnNotificationsButtonClick) }
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_overlay_title),
            value = stringResource(R.string.settings_overlay_description),
            isSet = state.settingsInfo?.permissionsState?.isOverlaysGranted.isTrueOrNull(),
            onClick = { onEvent(SettingsContract.Event.OnOverlayButtonClick) }
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_battery_title),
            value = stringResource(R.string.settings_battery_description),
            isSet = state.settingsInfo?.permissionsState?.isIgnoringBatteryOptimizations.isTrueOrNull(),
            onClick = { onEvent(SettingsContract.Event.OnBatteryButtonClick) }
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_sound_title),
            value = stringResource(R.string.settings_sound_description),
            isSet = state.settingsInfo?.permissionsState?.isSoundGranted.isTrueOrNull(),
            onClick = { onEvent(SettingsContract.Event.OnSoundButtonClick) }
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_location_title),
            value = stringResource(R.string.settings_location_description),
            isSet = state.settingsInfo?.permissionsState?.isBgLocationGranted.isTrueOrNull(),
            onClick = { onEvent(SettingsContract.Event.OnLocationButtonClick) }
        )
    }
}

@Composable
private fun DebugSection(state: SettingsContract.State, onEvent: (SettingsContract.Event) -> Unit) {
    // An early return from a composable emits nothing, so the whole debug section stays hidden
    // until settingsInfo is non-null.
    val settingsInfo = state.settingsInfo ?: return

    SettingsSection(
        title = stringResource(R.string.settings_debug_title)
    ) {
        SettingsItem(
            title = stringResource(R.string.settings_service_title),
            value = if (settingsInfo.isAlarmServiceRunning) {
                stringResource(R.string.settings_service_running)
            } else {
                stringResource(R.string.settings_service_not_running)
            },
            isSet = settingsInfo.isAlarmServiceRunning,
            onClick = { onEvent(SettingsContract.Event.OnStartServiceButtonClick) }
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_play_services_title),
            value = settingsInfo.googlePlayVersion,
        )
        SettingsDivider()
        SettingsItem(
            title = stringResource(R.string.settings_rustore_title),
            value = settingsInfo.ruStoreStatus.format(),
        )
    }
}

@Composable
private fun SettingsInfo.RuStoreStatus.format(): String {
    // This when is an expression with only is-branches and no else, so it compiles only because it
    // covers every subtype of RuStoreStatus. Adding a subtype means adding a branch here.
    return when (this) {
        is SettingsInfo.RuStoreStatus.Available -> {
            stringResource(R.string.settings_rustore_status_available)
        }

        is SettingsInfo.RuStoreStatus.Unavailable -> {
            stringResource(R.string.settings_rustore_status_unavailable)
        }

        is SettingsInfo.RuStoreStatus.Failed -> {
            // A null message is formatted as an empty string instead of the text "null".
            stringResource(R.string.settings_rustore_status_failed, message.orEmpty())
        }
    }
}

@Composable
private fun VersionView(version: String?) {
    if (version == null) return

    Text(
        text = version,
        modifier = Modifier.fillMaxWidth(),
        color = Color.textSecondary,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp * 1.2f,
    )
}

@Composable
private fun EffectProcessor(
    controller: NavController,
    flow: Flow<SettingsContract.Effect>,
    launcher: ActivityResultLauncher<Array<String>>,
) {
    val context = LocalContext.current
    // The Activity is resolved from the composition's Context once per composition and used for
    // the system-settings jumps below.
    val activity = context.findActivity()

    // The key is a constant class reference, so the effect starts once when it enters composition
    // and does not restart on recomposition. It keeps using the flow, controller, launcher and
    // activity captured at that first run, and collection is cancelled when EffectProcessor leaves
    // composition.
    LaunchedEffect(SettingsViewModel::class) {
        // collect suspends for the life of the effect and handles effects one at a time, in
        // emission order.
        flow.collect { effect ->
            when (effect) {
                is SettingsContract.Effect.RequestPermission -> {
                    // The launcher takes an Array<String>, so the permission collection is copied
                    // into one. The result comes back through the callback registered in
                    // SettingsScreen.
                    launcher.launch(effect.permissions.toTypedArray())
                }

                is SettingsContract.Effect.NavigateToBatterySettings -> {
                    activity.navigateToBatterySettings()
                }

                is SettingsContract.Effect.NavigateToSoundSettings -> {
                    activity.navigateToSoundSettings()
                }

                is SettingsContract.Effect.NavigateToOverlaySettings -> {
                    activity.navigateToOverlaySettings()
                }

                is SettingsContract.Effect.NavigateToSystemSettings -> {
                    activity.navigateToSystemSettings()
                }

                is SettingsContract.Effect.NavigateBack -> {
                    // navigateUp returns to the previous destination on the NavController's back
                    // stack.
                    controller.navigateUp()
                }

                is SettingsContract.Effect.NavigateToRegions -> {
                    controller.navigateTo(Route.Regions)
                }
            }
        }
    }
}

@Composable
@Preview
private fun PreviewSettingsScreen() {
    OblenoTheme {
    }
}

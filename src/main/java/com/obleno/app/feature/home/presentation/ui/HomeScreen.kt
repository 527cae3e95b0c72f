/*
 * The destination takes a Koin view model, renders its state, overlays a loader, turns one-off
 * effects into navigation and forwards lifecycle events back as events. State flows down from
 * viewState and user taps flow up as Event values through onEvent. Content shows the app name with
 * the last fetch time, a permission warning, and buttons to the alarm list with its unread count
 * and to settings.
 */
package com.obleno.app.feature.home.presentation.ui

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.imagevector.IcAlarms
import com.obleno.app.common.presentation.ui.imagevector.IcSettings
import com.obleno.app.common.presentation.ui.theme.danger
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.button.ButtonSize
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.feature.alarmlist.presentation.ui.fetchAtFormat
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.Effect
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.Event
import com.obleno.app.feature.home.presentation.viewmodel.HomeContract.State
import com.obleno.app.feature.home.presentation.viewmodel.HomeViewModel
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HomeScreenDestination(navController: NavController) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so it outlives
    // recomposition and configuration change.
    val viewModel: HomeViewModel = koinViewModel()
    // collectAsState recomposes on each new state, and the delegate always reads the latest value.
    val state by viewModel.viewState.collectAsState()
    Content(state, viewModel::onEvent)
    // Emitted after Content, so when both share a stacking parent the overlay sits on top of it.
    LoaderOverlay(state.isLoading)
    EffectProcessor(navController, viewModel.effect)
    // Every lifecycle event is forwarded; the view model reacts only to ON_RESUME.
    LifecycleEventHandler { viewModel.onEvent(Event.OnLifecycleEvent(it)) }
}

@Composable
private fun Content(state: State, onEvent: (Event) -> Unit) {
    Surface {
        // System bar insets keep content clear of status and navigation bars, with 32dp padding
        // inside that and 16dp between children.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header(
                title = stringResource(R.string.app_name),
                subTitle = state.fetchAt?.let {
                    // subTitle stays null until fetchAt is known; the instant is converted to the
                    // device's current time zone before formatting with fetchAtFormat.
                    stringResource(R.string.fetch_at, it.toLocalDateTime(TimeZone.currentSystemDefault()).format(fetchAtFormat))
                },
            )
            // Only shown while a required permission is missing; Settings lists which one.
            if (state.permissionsState?.isRequiredGranted() == false) {
                // A null permissionsState, before the first check, is not equal to false, so the
                // warning stays hidden until a result arrives.
                Text(
                    text = stringResource(R.string.settings_permission_description),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.danger,
                    fontSize = 14.sp,
                )
            }
            // weight(1f) takes all spare height, pushing both buttons to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The label appends the unread count in brackets, e.g. the header followed by (3) when
            // three alarms are unread.
            Button(
                text = "${stringResource(R.string.alarm_list_header)} (${state.unreadAlarms})",
                onClick = { onEvent(Event.OnAlarmListButtonClick) },
                modifier = Modifier.fillMaxWidth(),
                icon = ImageVector.IcAlarms,
                size = ButtonSize.LARGE,
            )
            // Default size, unlike the LARGE alarm list button above.
            Button(
                text = stringResource(R.string.settings_header),
                onClick = { onEvent(Event.OnSettingsButtonClick) },
                modifier = Modifier.fillMaxWidth(),
                icon = ImageVector.IcSettings,
                style = ButtonStyle.SECONDARY,
            )
        }
    }
}

@Composable
private fun EffectProcessor(controller: NavController, flow: Flow<Effect>) {
    // Keyed on a constant class, so the collector is launched once and restarts only if
    // EffectProcessor leaves and re-enters composition.
    LaunchedEffect(HomeViewModel::class) {
        flow.collect {
            when (it) {
                is Effect.NavigateToSettings -> controller.navigateTo(Route.Settings)
                is Effect.NavigateToAlarmList -> controller.navigateTo(Route.AlarmList)
            }
        }
    }
}

/*
 * Renders a developer settings screen that shows the current environment and lets the user choose
 * another one from a bottom sheet. The destination gets its view model from Koin and collects its
 * state. It then hands that state, the view model's effect flow and an event callback to a screen
 * function that holds no view model of its own. User taps become Events sent to the view model,
 * which replies with Effects. EffectProcessor turns those Effects into a back-stack pop or into
 * showing or hiding the sheet. Sheet visibility lives in one ModalBottomSheetState, created in
 * DevSettingsScreen and shared by the sheet and the effect processor.
 */
package com.obleno.app.feature.devsettings.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.bottomsheet.ModalBottomSheetState
import com.obleno.app.common.presentation.ui.view.bottomsheet.rememberModalBottomSheetState
import com.obleno.app.common.presentation.ui.view.textinput.TextInput
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.Effect
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.Event
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.Event.OnBackButtonClick
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.Event.OnEnvironmentButtonClick
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.Event.OnEnvironmentSelect
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsContract.State
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun DevSettingsScreenDestination(navController: NavController) {
    val viewModel: DevSettingsViewModel = koinViewModel()
    // collectAsState recomposes the screen each time the view model publishes a new State.
    val viewState by viewModel.viewState.collectAsState()
    DevSettingsScreen(
        controller = navController,
        state = viewState,
        flow = viewModel.effect
    ) { viewModel.onEvent(it) }
}

@Composable
private fun DevSettingsScreen(
    controller: NavController,
    state: State,
    flow: Flow<Effect>,
    onEvent: (Event) -> Unit
) {
    // This one instance must reach both EnvironmentsBottomSheet and EffectProcessor; otherwise
    // effects would toggle a sheet state that nothing draws.
    val sheetState = rememberModalBottomSheetState()
    Content(state, onEvent)
    EnvironmentsBottomSheet(sheetState, state, onEvent)
    EffectProcessor(controller, sheetState, flow)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Content(
    state: State,
    onEvent: (Event) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopAppBar(
            title = { Text(text = "DevSettings") },
            navigationIcon = {
                IconButton(onClick = { onEvent(OnBackButtonClick) }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
        )
        ScrollableContent(state, onEvent)
    }
}

@Composable
private fun ScrollableContent(
    state: State,
    onEvent: (Event) -> Unit
) {
    // Until the view model supplies info, only the top bar is shown and this column is skipped.
    val info = state.info ?: return
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the simple class name of the current environment, so an environment of a class
        // named Staging reads "Staging". The field is read-only, and the trailing button is its
        // only control, which sends OnEnvironmentButtonClick.
        TextInput(
            value = info.currentEnvironment::class.java.simpleName,
            onValueChange = { /* Not used */ },
            readOnly = true,
            label = stringResource(R.string.dev_settings_screen_environment_label),
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                IconButton(onClick = { onEvent(OnEnvironmentButtonClick) }) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = "Environment dropdown"
                    )
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EnvironmentsBottomSheet(
    sheetState: ModalBottomSheetState,
    state: State,
    onEvent: (Event) -> Unit
) {
    val info = state.info ?: return
    // The sheet is composed only while sheetState reports it visible. Opening it therefore depends
    // on the ShowEnvironmentList effect, not on this function.
    if (sheetState.isVisible.not()) return
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = { scope.launch { sheetState.hide() } },
        sheetState = sheetState.sheetState
    ) {
        // Choosing an item only sends OnEnvironmentSelect. The sheet closes later, through a
        // HideEnvironmentList effect or through user dismissal.
        EnvironmentListView(info) { onEvent(OnEnvironmentSelect(it)) }
    }
}

@Composable
private fun EffectProcessor(
    controller: NavController,
    sheetState: ModalBottomSheetState,
    flow: Flow<Effect>
) {
    val scope = rememberCoroutineScope()
    // The key is a constant class reference, so the collector starts once when composed and does
    // not restart on recomposition, even if a different flow is passed in. It is cancelled when
    // EffectProcessor leaves composition.
    LaunchedEffect(DevSettingsViewModel::class) {
        // Sheet calls are launched in a separate scope, so their suspending animations do not hold
        // up collection of the next effect. popBackStack runs inline because it does not suspend.
        flow.collect { effect ->
            when (effect) {
                is Effect.NavigateBack -> controller.popBackStack()
                is Effect.ShowEnvironmentList -> scope.launch { sheetState.hideAndExpand() }
                is Effect.HideEnvironmentList -> scope.launch { sheetState.hide() }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewDevSettingsScreen() {
    OblenoTheme {

    }
}

/*
 * Shows the region selection screen: it loads a list, lets the user filter it with a search field
 * and moves on or back through navigation effects. RegionsScreenDestination gets RegionsViewModel
 * from Koin, turns its state flow into Compose state and hands the state, the effect flow and an
 * event callback to the stateless composables below. Every user action goes back up as a
 * RegionsContract.Event through onEvent, and the view model answers with a new State or an Effect.
 * The view shows a loader while fetching, an error with retry, or the loaded list with its
 * buttons, in that order of precedence. Navigation happens only in EffectProcessor, which collects
 * the effect flow.
 */
package com.obleno.app.feature.regions.presentation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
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
import com.obleno.app.common.presentation.ui.imagevector.IcAccept
import com.obleno.app.common.presentation.ui.imagevector.IcBack
import com.obleno.app.common.presentation.ui.imagevector.IcNext
import com.obleno.app.common.presentation.ui.imagevector.IcPointer
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.button.ButtonSize
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.error.ContextError
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.common.presentation.ui.view.textinput.TextInput
import com.obleno.app.feature.regions.presentation.viewmodel.RegionsContract
import com.obleno.app.feature.regions.presentation.viewmodel.RegionsViewModel
import com.obleno.app.navigation.Route
import com.obleno.app.navigation.ext.navigateTo

import kotlinx.coroutines.flow.Flow

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point for the navigation graph. It binds the view model to the screen and keeps
 * RegionsScreen free of view model types so that it can be driven by plain state.
 */
@Composable
fun RegionsScreenDestination(
    navController: NavController,
    isOnboardingMode: Boolean
) {
    // isOnboardingMode reaches the view model as a creation parameter. It only takes effect when
    // the view model is first created for this owner.
    val model = koinViewModel<RegionsViewModel>(parameters = { parametersOf(isOnboardingMode) })
    // Each new value from viewState triggers recomposition of everything that reads state below.
    val state by model.viewState.collectAsState()
    // The effect flow is passed on uncollected; EffectProcessor owns its collection.
    val effect = model.effect
    val onEvent: (RegionsContract.Event) -> Unit = {
        model.onEvent(it)
    }

    RegionsScreen(
        navController = navController,
        state = state,
        effect = effect,
        onEvent = onEvent
    )
}

/**
 * Stacks three layers: the main content, a blocking loader tied to isSaving, and the invisible
 * effect collector.
 */
@Composable
private fun RegionsScreen(
    navController: NavController,
    state: RegionsContract.State,
    effect: Flow<RegionsContract.Effect>,
    onEvent: (RegionsContract.Event) -> Unit,
) {
    Content(
        state = state,
        onEvent = onEvent
    )
    // This loader follows isSaving, which is separate from isFetching, so it can cover content
    // that is already loaded.
    LoaderOverlay(
        isLoading = state.isSaving,
        showNoAccessibility = true
    )
    EffectProcessor(
        navController = navController,
        effect = effect
    )
}

/**
 * Chooses between fetching, error and loaded views, and keeps the header fixed above the animated
 * area.
 */
@Composable
internal fun Content(
    state: RegionsContract.State,
    onEvent: (RegionsContract.Event) -> Unit,
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Header(title = stringResource(R.string.regions_header))
            // With contentKey as the pair (isFetching, error), a transition runs only when that
            // pair changes. For example, typing changes searchText but leaves the key at (false,
            // null), so the list updates in place without a crossfade.
            AnimatedContent(
                targetState = state,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
                contentKey = { it.isFetching to it.error }
            ) { currentState ->
                if (currentState.isFetching) {
                    LoaderOverlay(isLoading = true)
                } else {
                    if (currentState.error != null) {
                        // The retry button only sends OnRetryButtonClick; any refetch and the
                        // clearing of the error happen in the view model.
                        ContextError(
                            error = currentState.error,
                            onRetry = { onEvent(RegionsContract.Event.OnRetryButtonClick) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    } else {
                        LoadedContent(
                            state = currentState,
                            onEvent = onEvent,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the description, search field, divider, list and buttons. The list takes all leftover
 * height through weight(1f), so the buttons stay pinned at the bottom.
 */
@Composable
private fun LoadedContent(
    state: RegionsContract.State,
    onEvent: (RegionsContract.Event) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.regions_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = Color.textPrimary,
            fontSize = 14.sp,
            lineHeight = 14.sp * 1.2f,
        )
        TextInput(
            value = state.searchText,
            onValueChange = { onEvent(RegionsContract.Event.OnSearchChange(it)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            placeholder = stringResource(id = R.string.regions_search_input_placeholder)
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.containerPrimary
        )
        AnimatedContent(
            targetState = state,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            contentAlignment = Alignment.Center,
            contentKey = { it.isFetching to it.error }
        ) { currentState ->
            if (currentState.isFetching) {
                LoaderOverlay(isLoading = true)
            } else {
                ScrollableContent(
                    state = currentState,
                    onEvent = onEvent,
                )
            }
        }
        // Buttons reads the outer state rather than the animated currentState, so button changes
        // are not part of the list transition.
        Buttons(state = state, onEvent = onEvent)
    }
}

/**
 * Renders the list title and one row per region item in a lazy column, so only visible rows are
 * composed.
 */
@Composable
private fun ScrollableContent(
    state: RegionsContract.State,
    onEvent: (RegionsContract.Event) -> Unit,
) {
    // remember keys on state with equals, so items is read again only when a state that is not
    // equal to the previous one arrives.
    val items = remember(state) { state.regionItems }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The header has a fixed key and its own content type, so it is never reused for a region
        // row.
        item(key = ItemKey.HEADER, contentType = ItemKey.HEADER) { ItemsHeader() }
        // Rows are keyed by region.id. These ids must be unique within the list, because
        // LazyColumn rejects duplicate keys. Stable keys also let rows keep their identity when
        // the search filter removes or reorders them.
        items(
            count = items.count(),
            key = { index -> items[index].region.id },
            contentType = { ItemKey.REGION }
        ) { index ->
            val item = items[index]
            // animateItem animates rows that appear, disappear or move as the filtered list
            // changes.
            RegionItemView(
                item = item,
                onEvent = onEvent,
                modifier = Modifier.animateItem()
            )
        }
    }
}

/**
 * Shows the list title in upper case. It is the first item in the lazy list.
 */
@Composable
internal fun ItemsHeader() {
    Text(
        text = stringResource(R.string.regions_list_title).uppercase(),
        modifier = Modifier.fillMaxWidth(),
        color = Color.textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp * 1.2f,
    )
}

/**
 * Chooses the button layout from canGoNext and takes the label and enabled flag from
 * isNextButtonEnabled().
 */
@Composable
private fun Buttons(
    state: RegionsContract.State,
    onEvent: (RegionsContract.Event) -> Unit,
) {
    // One computed flag drives the label, the icon and the enabled state, so the three always
    // agree.
    val isEnabled = remember(state) { state.isNextButtonEnabled() }
    val text = stringResource(
        if (isEnabled) R.string.regions_next_button_enabled
        else R.string.regions_next_button_disabled
    )
    // If canGoNext is true, one full-width button appears, with IcNext when enabled and IcPointer
    // when disabled. If it is false, Back and Next sit side by side, and weight(1f) on each gives
    // them equal halves of the row.
    if (state.canGoNext) {
        Button(
            text = text,
            onClick = { onEvent(RegionsContract.Event.OnNextButtonClick) },
            modifier = Modifier.fillMaxWidth(),
            icon = if (isEnabled) ImageVector.IcNext else ImageVector.IcPointer,
            enabled = isEnabled,
        )
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Button(
                text = stringResource(id = R.string.back_button),
                onClick = { onEvent(RegionsContract.Event.OnBackButtonClick) },
                modifier = Modifier.weight(1f),
                style = ButtonStyle.SECONDARY,
                size = ButtonSize.LARGE,
                icon = ImageVector.IcBack,
            )
            Button(
                text = text,
                onClick = { onEvent(RegionsContract.Event.OnNextButtonClick) },
                modifier = Modifier.weight(1f),
                style = ButtonStyle.SECONDARY,
                size = ButtonSize.LARGE,
                icon = ImageVector.IcAccept,
                enabled = isEnabled,
            )
        }
    }
}

/**
 * Turns one-off view model effects into navigation calls, outside of state.
 */
@Composable
private fun EffectProcessor(
    navController: NavController,
    effect: Flow<RegionsContract.Effect>,
) {
    // The key is a constant class reference, so collection starts once when this composable enters
    // composition and does not restart on recomposition. It is cancelled when the composable
    // leaves.
    LaunchedEffect(RegionsViewModel::class) {
        // NavigateBack pops the back stack through navigateUp, and NavigateNext goes to
        // Route.Onboarding.
        effect.collect { effect ->
            when (effect) {
                is RegionsContract.Effect.NavigateBack -> navController.navigateUp()
                is RegionsContract.Effect.NavigateNext -> navController.navigateTo(Route.Onboarding)
            }
        }
    }
}

@Composable
@Preview
private fun PreviewRegionsScreen() {
    OblenoTheme {

    }
}

/*
 * Renders the alarm list screen: a header with the last fetch time, a scrollable list of alarms or
 * an empty-state logo, and a back button. The destination gets its view model from Koin, collects
 * its state and passes the view model's event handler down, so clicks and lifecycle events all
 * reach the same sink. One-off effects are collected separately and drive navigation, either back
 * up the stack or into AlarmActivity for one chosen alarm.
 */
package com.obleno.app.feature.alarmlist.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obleno.app.R
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.ext.findActivity
import com.obleno.app.common.presentation.ui.imagevector.IcBack
import com.obleno.app.common.presentation.ui.imagevector.IcLogo
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.button.ButtonSize
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import org.koin.compose.viewmodel.koinViewModel

/**
 * The hour is not zero-padded but the minute is, so 9:05 on 13 January 2026 prints as "9:05
 * 13-01-2026".
 */
private val dateTimeFormat =
	LocalDateTime.Format {
		// 12:30  13-01-2026
		hour(Padding.NONE)
		char(':')
		minute()
		// Two spaces, not one, separate the time from the date.
		chars("  ")
		day()
		char('-')
		monthNumber()
		char('-')
		year()
	}

/** The header's fetch-time format, which Home's header shares. */
internal val fetchAtFormat = dateTimeFormat

@Composable
internal fun AlarmListScreenDestination(navController: NavController) {
	val viewModel = koinViewModel<AlarmListViewModel>()
	// Each new state emission recomposes the screen with the latest value.
	val viewState by viewModel.viewState.collectAsState()

	AlarmListScreen(
		navController = navController,
		state = viewState,
		effectFlow = viewModel.effect,
		onEvent = viewModel::onEvent,
	)
}

@Composable
private fun AlarmListScreen(
	navController: NavController,
	state: AlarmListContract.State,
	effectFlow: Flow<AlarmListContract.Effect>,
	onEvent: (AlarmListContract.Event) -> Unit,
) {
	Content(
		state = state,
		onEvent = onEvent,
	)
	EffectProcessor(
		navController = navController,
		effectFlow = effectFlow,
	)

	// Lifecycle events are wrapped as OnLifecycleEvent and go through the same onEvent path as
	// user actions.
	LifecycleEventHandler { event ->
		AlarmListContract.Event.OnLifecycleEvent(event).let(onEvent)
	}
}

@Composable
internal fun Content(
	state: AlarmListContract.State,
	onEvent: (AlarmListContract.Event) -> Unit,
) {
	Surface {
		Column(
			Modifier
				.fillMaxSize()
				.windowInsetsPadding(WindowInsets.systemBars)
				.padding(32.dp),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			val header = stringResource(R.string.alarm_list_header)
			// Converted in the device's current time zone on each composition; a null fetchAt
			// gives a null subtitle, so the header shows only the title.
			val fetchAt =
				state.fetchAt
					?.toLocalDateTime(TimeZone.currentSystemDefault())
					?.let { stringResource(R.string.fetch_at, it.format(dateTimeFormat)) }

			Header(header, subTitle = fetchAt)

			// Either branch claims the column's leftover height through weight(1f), which keeps
			// the back button at the bottom whether or not there are alarms.
			if (state.alarms.isNotEmpty()) {
				ScrollableContent(state, onEvent)
			} else {
				EmptyView()
			}

			Button(
				stringResource(R.string.back_button),
				style = ButtonStyle.SECONDARY,
				size = ButtonSize.LARGE,
				onClick = { onEvent(AlarmListContract.Event.OnBackButtonClick) },
				icon = ImageVector.IcBack,
				modifier = Modifier.fillMaxWidth(),
			)
		}
	}
}

@Composable
private fun ColumnScope.ScrollableContent(
	state: AlarmListContract.State,
	onEvent: (AlarmListContract.Event) -> Unit,
) {
	LazyColumn(
		Modifier
			.fillMaxWidth()
			.weight(1f)
			.padding(vertical = 20.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
	) {
		items(
			items = state.alarms,
			key = { alarm -> alarm.id },
			itemContent = { alarm -> AlarmItem(alarm, onEvent) },
		)
	}
}

@Composable
private fun ColumnScope.EmptyView() {
	// Two equally weighted spacers split the free space, centring the logo vertically between
	// header and button.
	Spacer(Modifier.weight(1f))
	Icon(
		ImageVector.IcLogo,
		null,
		Modifier.fillMaxWidth(),
		tint = Color.containerPrimary,
	)
	Spacer(Modifier.weight(1f))
}

@Composable
private fun EffectProcessor(
	navController: NavController,
	effectFlow: Flow<AlarmListContract.Effect>,
) {
	// The resolved activity serves both as the intent's context and as the launcher.
	val activity = LocalContext.current.findActivity()

	// The key is a constant, so collection starts once when this enters composition and is not
	// restarted by recomposition.
	LaunchedEffect(AlarmListViewModel::class) {
		effectFlow.collect { effect ->
			when (effect) {
				is AlarmListContract.Effect.NavigateBack -> {
					navController.navigateUp()
				}

				is AlarmListContract.Effect.NavigateToAlarm -> {
					// The alarm screen is opened with a one-element list holding only the alarm
					// carried by the effect.
					AlarmActivity.intent(activity, listOf(effect.alarm)).let(activity::startActivity)
				}
			}
		}
	}
}

@Preview
@Composable
private fun PreviewAlarmListScreen() {
	OblenoTheme {
	}
}

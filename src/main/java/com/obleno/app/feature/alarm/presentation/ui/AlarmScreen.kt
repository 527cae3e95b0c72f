/*
 * Shows one alarm on screen with its local time, title, body and an optional attachment link, and
 * puts either a complete button or a back button below it. AlarmScreenDestination gets an
 * AlarmViewModel from Koin, seeded with the incoming alarm list, and collects its state. It passes
 * that state, the view model's effect flow and its onEvent callback down to AlarmScreen. User
 * actions travel up as AlarmContract events. Effects come back down and either relaunch
 * MainActivity while finishing the current activity, or open a URL in a Custom Tab.
 */
package com.obleno.app.feature.alarm.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obleno.app.MainActivity
import com.obleno.app.R
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.presentation.ui.ext.findActivity
import com.obleno.app.common.presentation.ui.imagevector.IcAttachment
import com.obleno.app.common.presentation.ui.imagevector.IcBack
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.common.presentation.ui.theme.accent
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.containerSecondary
import com.obleno.app.common.presentation.ui.theme.danger
import com.obleno.app.common.presentation.ui.theme.surface
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.view.button.Button
import com.obleno.app.common.presentation.ui.view.button.ButtonSize
import com.obleno.app.common.presentation.ui.view.button.ButtonStyle
import com.obleno.app.common.presentation.ui.view.error.ErrorModal
import com.obleno.app.common.presentation.ui.view.header.Header
import com.obleno.app.common.presentation.ui.view.loader.LoaderOverlay
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmContract
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlin.time.Clock
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AlarmScreenDestination(alarms: ImmutableList<Alarm>) {
    // The alarm list reaches the view model only as a Koin creation parameter. Once the view model
    // exists for this owner it is reused, so a later, different alarms argument is not passed in
    // again.
    val viewModel: AlarmViewModel = koinViewModel { parametersOf(alarms) }
    // collectAsState turns the view model's state into Compose state, so each new State value
    // recomposes everything below.
    val viewState by viewModel.viewState.collectAsState()

    AlarmScreen(
        state = viewState,
        effect = viewModel.effect,
        onEvent = viewModel::onEvent
    )
}

@Composable
private fun AlarmScreen(
    state: AlarmContract.State,
    effect: Flow<AlarmContract.Effect>,
    onEvent: (AlarmContract.Event) -> Unit
) {
    // Content, loader and error modal all read the same state snapshot. Dismissing the error does
    // not clear it locally; it sends OnDismissError and waits for a new state.
    Content(state, onEvent)
    LoaderOverlay(state.isLoading)
    ErrorModal(state.error, onDismiss = { onEvent(AlarmContract.Event.OnDismissError) })
    // EffectProcessor draws nothing; it only keeps a collector on the effect flow while this
    // screen is in composition.
    EffectProcessor(effect)

    // Back navigation is swallowed while the alarm is still unread
    BackHandler(enabled = state.isUnreadAlarm) { }
}

@Composable
fun Content(state: AlarmContract.State, onEvent: (AlarmContract.Event) -> Unit) {
    // The column fills the screen inside the system bar insets plus 32dp padding. The header sits
    // at the top, the alarm card takes the middle and the buttons sit at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header wording depends only on isUnreadAlarm, the same flag that selects the bottom
        // button and enables the back interception.
        val headerText = if (state.isUnreadAlarm) stringResource(R.string.alarm_header_unread)
        else stringResource(R.string.alarm_header_read)

        Header(headerText)
        // weight(1f) gives the card box all height left over after the header and buttons, so long
        // alarm text never pushes the buttons off screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(vertical = 20.dp)
        ) {
            // Only the first alarm is shown. With an empty list the box stays blank, but the
            // header and buttons are still drawn.
            state.alarms.firstOrNull()?.let { alarm ->
                AlarmView(alarm, onEvent)
            }
        }
        Buttons(state, onEvent)
    }
}

@Composable
private fun AlarmView(alarm: Alarm?, onEvent: (AlarmContract.Event) -> Unit) {
    alarm ?: return

    // The background is applied before the padding, so the colored rounded card covers the padded
    // area too. verticalScroll comes last, so a long body scrolls inside the card instead of
    // growing it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.containerPrimary, RoundedCornerShape(4.dp))
            .padding(10.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // createdAt is an instant; it is converted to the device's current time zone before
        // formatting, so the same alarm can show different hours on devices in different zones.
        Text(
            text = alarm.createdAt.toLocalDateTime(TimeZone.currentSystemDefault())
                .format(dateTimeFormat),
            modifier = Modifier.fillMaxWidth(),
            color = Color.danger,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp * 1.28f,
        )

        Text(
            text = alarm.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = Color.textPrimary,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 40.sp * 1.2f,
        )

        Text(
            text = alarm.body,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = Color.textPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp * 1.28f,
        )

        // The divider and attachment row exist only when fileUrl is non-null; otherwise the card
        // ends after the body text.
        if (alarm.fileUrl != null) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = Color.containerSecondary
            )

            // clip comes before clickable, so the touch ripple is circular. The padding after
            // clickable lies inside the touch target, which enlarges the tappable pill around the
            // icon and label.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .clip(CircleShape)
                    .clickable { onEvent(AlarmContract.Event.OnAttachmentButtonClick(alarm.fileUrl)) }
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    4.dp,
                    Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.IcAttachment,
                    contentDescription = null,
                    tint = Color.accent
                )
                Text(
                    text = stringResource(R.string.alarm_attachment),
                    color = Color.textPrimary,
                    fontSize = 16.sp,
                    lineHeight = 16.sp * 1.28f,
                )
            }
        }
    }
}

@Composable
private fun Buttons(state: AlarmContract.State, onEvent: (AlarmContract.Event) -> Unit) {
    // Unread alarms get only the complete action; read alarms get only a back action. Both the
    // back gesture and the visible button therefore depend on the same flag.
    if (state.isUnreadAlarm) {
        Button(
            text = stringResource(R.string.alarm_complete_button),
            onClick = { onEvent(AlarmContract.Event.OnCompleteButtonClick(state.alarms.firstOrNull())) },
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.PRIMARY_DANGER,
        )
    } else {
        Button(
            text = stringResource(R.string.back_button),
            onClick = { onEvent(AlarmContract.Event.OnBackButtonClick) },
            modifier = Modifier.fillMaxWidth(),
            icon = ImageVector.IcBack,
            style = ButtonStyle.SECONDARY,
            size = ButtonSize.LARGE
        )
    }
}

@Composable
private fun EffectProcessor(effect: Flow<AlarmContract.Effect>) {
    val context = LocalContext.current
    // Navigation below needs an Activity, so the composition context is resolved to one once per
    // composition.
    val activity = context.findActivity()

    // The key is a constant class reference, so collection starts once when the screen enters
    // composition and is not restarted on recomposition. It is cancelled when the screen leaves
    // composition.
    LaunchedEffect(AlarmViewModel::class) {
        effect.collect { value ->
            when (value) {
                is AlarmContract.Effect.NavigateBack -> {
                    // MainActivity is started before this activity is finished, so the user lands
                    // on it. This screen is removed from the back stack instead of staying
                    // underneath.
                    val mainActivityIntent = Intent(activity, MainActivity::class.java)
                    activity.startActivity(mainActivityIntent)
                    activity.finish()
                }
                is AlarmContract.Effect.NavigateToUrl -> {
                    activity.navigateToUrl(value.url)
                }
            }
        }
    }
}

/**
 * The pattern is hour without zero padding, a colon, two-digit minute, two spaces, then
 * day-month-year with default zero padding. For example, hour 7 and minute 3 print as "7:03"
 * followed by the date part.
 */
private val dateTimeFormat = LocalDateTime.Format {
    hour(padding = Padding.NONE)
    char(':')
    minute()
    chars("  ")
    day()
    char('-')
    monthNumber()
    char('-')
    year()
}

/**
 * Opens the URL in a Custom Tab whose toolbar uses the theme's surface color, with the page title
 * hidden. Uri.parse does not validate the string, so a malformed URL is handed straight to the tab
 * launch.
 */
fun Activity.navigateToUrl(url: String) {
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(Color.surface.toArgb())
        .build()

    val customTabsIntent = CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(colorSchemeParams)
        .setShowTitle(false)
        .build()

    // The activity itself is the launch context, which is why this is an Activity extension and
    // not a plain function.
    customTabsIntent.launchUrl(this, Uri.parse(url))
}

/**
 * The two previews differ only in isRead, showing the back-button and complete-button layouts. An
 * empty effect flow and a no-op event handler mean no navigation or view-model logic runs.
 */
@Preview(name = "Alarm Read", showBackground = true, locale = "ru")
@Composable
private fun PreviewAlarmScreenRead() {
    OblenoTheme {
        AlarmScreen(
            state = AlarmContract.State(
                alarms = persistentListOf(
                    Alarm(
                        id = "1991",
                        title = "Error",
                        body = "Hello! You have a fantastic leak (140), I come from a good place.",
                        type = null,
                        sound = Alarm.Sound.DEFAULT,
                        fileUrl = null,
                        isRead = true,
                        isAlarm = true,
                        createdAt = Clock.System.now(),
                    )
                )
            ),
            effect = flowOf(),
            onEvent = { }
        )
    }
}

@Preview(name = "Alarm Unread", showBackground = true, locale = "ru")
@Composable
private fun PreviewAlarmScreenUnread() {
    OblenoTheme {
        AlarmScreen(
            state = AlarmContract.State(
                alarms = persistentListOf(
                    Alarm(
                        id = "1991",
                        title = "Error",
                        body = "Hello! You have a fantastic leak (140), I come from a good place.",
                        type = null,
                        sound = Alarm.Sound.DEFAULT,
                        fileUrl = null,
                        isRead = false,
                        isAlarm = true,
                        createdAt = Clock.System.now(),
                    )
                )
            ),
            effect = flowOf(),
            onEvent = { }
        )
    }
}

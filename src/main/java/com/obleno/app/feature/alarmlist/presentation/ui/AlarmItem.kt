/*
 * Renders one alarm as a rounded, clickable card for the alarm list and reports taps upward as an
 * OnAlarmClick event through the onEvent callback. The alarm's isRead flag decides the card
 * background and some text and icon colors, so read and unread alarms look different. A header row
 * shows the creation time, formatted with the private dateTimeFormat in the device's current time
 * zone, plus an attachment marker whenever fileUrl is non-null. Title and body follow below the
 * header. Two previews show the unread and read states.
 */
package com.obleno.app.feature.alarmlist.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obleno.app.R
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.presentation.ui.imagevector.IcAttachment
import com.obleno.app.common.presentation.ui.theme.accent
import com.obleno.app.common.presentation.ui.theme.containerPrimary
import com.obleno.app.common.presentation.ui.theme.danger
import com.obleno.app.common.presentation.ui.theme.textPrimary
import com.obleno.app.common.presentation.ui.theme.textSecondary
import com.obleno.app.common.presentation.ui.theme.OblenoTheme
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * Holds no state of its own: everything it shows comes from alarm, and its only output is the
 * click event.
 */
@Composable
fun AlarmItem(
    alarm: Alarm,
    onEvent: (AlarmListContract.Event) -> Unit,
) {
    // Modifier order matters here: clip comes before background so the fill gets the rounded
    // corners, and clickable comes before padding so the inner 20.dp is part of the touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(
                if (alarm.isRead) Color.containerPrimary else Color.danger,
            )
            .clickable { onEvent(AlarmListContract.Event.OnAlarmClick(alarm)) }
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the time take all free width, which pushes the attachment marker to
            // the row's end. createdAt is converted with the system default zone each time this
            // composes.
            Text(
                text = alarm.createdAt.toLocalDateTime(TimeZone.currentSystemDefault())
                    .format(dateTimeFormat),
                modifier = Modifier.weight(1f),
                color = if (alarm.isRead) Color.textSecondary else Color.textPrimary,
                fontSize = 16.sp,
                lineHeight = 16.sp * 1.28f,
            )
            // Only the presence of fileUrl is checked; the URL value itself is not used in this
            // card.
            alarm.fileUrl?.let {
                // The icon and its label share one tint. Unread cards use textPrimary because they
                // sit on the danger background, not on containerPrimary.
                val color = if (alarm.isRead) {
                    Color.accent
                } else {
                    Color.textPrimary
                }
                // contentDescription is null because the Text next to it already names the
                // attachment.
                Icon(
                    imageVector = ImageVector.IcAttachment,
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    tint = color,
                )
                Text(
                    text = stringResource(R.string.home_alarm_attachment),
                    color = color,
                    fontSize = 16.sp,
                    lineHeight = 16.sp * 1.28f,
                )
            }
        }
        // Unlike the header, the title and body keep textPrimary in both read states.
        Text(
            text = alarm.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            color = Color.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp * 1.2f,
        )
        Text(
            text = alarm.body,
            modifier = Modifier.fillMaxWidth(),
            color = Color.textPrimary,
            fontSize = 16.sp,
            lineHeight = 16.sp * 1.28f,
        )
    }
}

/**
 * Hour has no padding and minute is two digits, so 9 hours 5 minutes gives "9:05". Two spaces
 * follow, then day-month-year joined by hyphens.
 */
private val dateTimeFormat = LocalDateTime.Format {
    hour(Padding.NONE)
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
 * The two previews differ only in age (9 minutes versus 9 days) and isRead. Both leave fileUrl
 * null, so neither shows the attachment marker.
 */
@OptIn(ExperimentalTime::class)
@PreviewLightDark
@Composable
private fun PreviewAlarmItemUnread() {
    OblenoTheme {
        val alarm = Alarm(
            id = "1",
            title = "Title",
            body = "body",
            type = null,
            sound = Alarm.Sound.DEFAULT,
            fileUrl = null,
            createdAt = Clock.System.now() - 9.minutes,
            isRead = false,
            isAlarm = true,
        )

        AlarmItem(alarm = alarm, onEvent = {})
    }
}

@OptIn(ExperimentalTime::class)
@PreviewLightDark
@Composable
private fun PreviewAlarmItemRead() {
    OblenoTheme {
        val alarm = Alarm(
            id = "1",
            title = "Title",
            body = "body",
            type = null,
            sound = Alarm.Sound.DEFAULT,
            fileUrl = null,
            createdAt = Clock.System.now() - 9.days,
            isRead = true,
            isAlarm = true,
        )

        AlarmItem(alarm = alarm, onEvent = {})
    }
}

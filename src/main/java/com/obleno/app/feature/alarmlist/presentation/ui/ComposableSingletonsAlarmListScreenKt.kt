/*
 * Provides a composable lambda that renders the list screen's Content with a State of three sample
 * alarms and an event handler that does nothing. fetchAt and isLoading keep their defaults of null
 * and false.
 */
package com.obleno.app.feature.alarmlist.presentation.ui

import androidx.compose.runtime.Composable
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListContract
import kotlin.time.Clock
import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletonsAlarmListScreenKt {
    val contentPreview: @Composable () -> Unit = {
        Content(
            state = AlarmListContract.State(
                alarms = (0 until 3).map {
                    // The index runs 0, 1, 2, giving ids "0" to "2" and titles "Alarm 0" to "Alarm
                    // 2". All three are unread LOW alarms with no file.
                    Alarm(
                        id = "$it",
                        title = "Alarm $it",
                        body = (1..5).joinToString(separator = ". ") {
                            "This is simple description"
                        },
                        type = Alarm.Type.LOW,
                        sound = Alarm.Sound.DEFAULT,
                        fileUrl = null,
                        isRead = false,
                        isAlarm = false,
                        createdAt = Clock.System.now()
                    )
                }.toImmutableList(),
            ),
            onEvent = {},
        )
    }
}

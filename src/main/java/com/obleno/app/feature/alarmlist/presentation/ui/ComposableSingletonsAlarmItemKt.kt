/*
 * Holds two composable lambdas that render AlarmItem with a fixed sample Alarm and an event
 * handler that does nothing, for previewing the item. Each lambda builds its Alarm only when
 * invoked, so createdAt takes the current time from Clock.System at that moment.
 */
package com.obleno.app.feature.alarmlist.presentation.ui

import androidx.compose.runtime.Composable
import com.obleno.app.common.domain.model.Alarm
import kotlin.time.Clock

internal object ComposableSingletonsAlarmItemKt {
    /**
     * Unread sample: the body repeats one sentence five times joined by ". ", giving a long text,
     * fileUrl is set and type is null.
     */
    val unreadAlarmPreview: @Composable () -> Unit = {
        AlarmItem(
            alarm = Alarm(
                id = "",
                title = "With image",
                body = (1..5).joinToString(separator = ". ") {
                    "This is simple description"
                },
                type = null,
                sound = Alarm.Sound.DEFAULT,
                fileUrl = "fileUrl",
                isRead = false,
                isAlarm = false,
                createdAt = Clock.System.now()
            ), onEvent = {}
        )
    }

    /**
     * Identical to unreadAlarmPreview except isRead is true, so only that flag differs between the
     * two samples.
     */
    val readAlarmPreview: @Composable () -> Unit = {
        AlarmItem(
            alarm = Alarm(
                id = "",
                title = "With image",
                body = (1..5).joinToString(separator = ". ") {
                    "This is simple description"
                },
                type = null,
                sound = Alarm.Sound.DEFAULT,
                fileUrl = "fileUrl",
                isRead = true,
                isAlarm = false,
                createdAt = Clock.System.now()
            ), onEvent = {}
        )
    }
}

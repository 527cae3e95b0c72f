package com.obleno.app.feature.alarm.presentation.ui

import androidx.compose.runtime.Composable
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmContract
import kotlinx.collections.immutable.persistentListOf
import kotlin.time.Clock

// Preview content with a long description and no link
internal val longDescriptionPreview: @Composable () -> Unit = {
    Content(
        AlarmContract.State(
            persistentListOf(
                Alarm(
                    id = "",
                    title = "Alarm!!!",
                    body = List(50) {
                        "This is simple description"
                    }.joinToString(". "),
                    type = Alarm.Type.LOW,
                    sound = Alarm.Sound.DEFAULT,
                    fileUrl = null,
                    isRead = false,
                    isAlarm = true,
                    createdAt = Clock.System.now()
                )
            )
        ),
        {}
    )
}

// Preview content with a short description and a link
internal val shortDescriptionPreview: @Composable () -> Unit = {
    Content(
        AlarmContract.State(
            persistentListOf(
                Alarm(
                    id = "",
                    title = "Alarm!!!",
                    body = List(5) {
                        "This is simple description"
                    }.joinToString(". "),
                    type = Alarm.Type.LOW,
                    sound = Alarm.Sound.DEFAULT,
                    fileUrl = "Test url",
                    isRead = true,
                    isAlarm = true,
                    createdAt = Clock.System.now()
                )
            )
        ),
        {}
    )
}

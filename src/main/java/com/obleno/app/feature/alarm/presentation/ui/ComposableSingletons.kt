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
                    description = List(50) {
                        "This is simple description"
                    }.joinToString(". "),
                    alarmType = Alarm.Type.LOW,
                    soundType = Alarm.Sound.DEFAULT,
                    creatorAuthToken = null,
                    isRead = false,
                    isCompleted = false,
                    created = Clock.System.now()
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
                    description = List(5) {
                        "This is simple description"
                    }.joinToString(". "),
                    alarmType = Alarm.Type.LOW,
                    soundType = Alarm.Sound.DEFAULT,
                    creatorAuthToken = "Test url",
                    isRead = true,
                    isCompleted = false,
                    created = Clock.System.now()
                )
            )
        ),
        {}
    )
}

package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmUseCase
import kotlin.Lazy

class StartAlarmUseCaseImpl(
    private val repository: Lazy<AlarmRepository>
) : StartAlarmUseCase {

    /**
     * The repository is resolved on the first call, and any failure comes back in the Result.
     */
    override suspend operator fun invoke(alarm: Alarm): Result<Unit> = runCatching {
        repository.value.startAlarm(alarm)
    }
}

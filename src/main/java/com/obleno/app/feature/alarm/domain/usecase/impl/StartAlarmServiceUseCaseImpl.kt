package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import kotlin.Lazy

class StartAlarmServiceUseCaseImpl(private val repository: Lazy<AlarmRepository>) :
    StartAlarmServiceUseCase {

    override suspend operator fun invoke(): Result<Unit> = runCatching {
        val alarmRepository = repository.value
        // Enabled is recorded before the start, so if the start throws the flag stays set and the
        // Result fails.
        alarmRepository.setAlarmServiceEnabled()
        alarmRepository.startAlarmService()
    }
}

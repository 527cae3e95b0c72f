package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import kotlin.Lazy

class ReadPendingAlarmsIfNeedUseCaseImpl(private val repository: Lazy<AlarmRepository>) :
    ReadPendingAlarmsIfNeedUseCase {

    /**
     * A repository failure comes back as a failed Result rather than being thrown.
     */
    override suspend operator fun invoke() = runCatching {
        repository.value.readPendingAlarmsIfNeed()
    }
}

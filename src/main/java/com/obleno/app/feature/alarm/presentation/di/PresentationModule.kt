/*
 * Provides a Koin module with one view model binding, where AlarmViewModel gets its alarms as a
 * runtime parameter.
 */
package com.obleno.app.feature.alarm.presentation.di

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.alarm.domain.usecase.CompleteAlarmUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmUseCase
import com.obleno.app.feature.alarm.presentation.viewmodel.AlarmViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {
    // Callers must pass the alarm list through parametersOf; each dependency resolves on first
    // access, without locking (LazyThreadSafetyMode.NONE).
    viewModel { (alarms: List<Alarm>) ->
        AlarmViewModel(
            alarms = alarms,
            analytics = lazy(LazyThreadSafetyMode.NONE) { get<Analytics>() },
            startAlarmUseCase = lazy(LazyThreadSafetyMode.NONE) { get<StartAlarmUseCase>() },
            completeAlarmUseCase = lazy(LazyThreadSafetyMode.NONE) { get<CompleteAlarmUseCase>() }
        )
    }
}

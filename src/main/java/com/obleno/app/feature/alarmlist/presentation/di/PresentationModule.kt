/*
 * Registers the alarm list view model with Koin and gives it three use cases, each in its own lazy
 * delegate, so each is fetched from the container only when first read.
 */
package com.obleno.app.feature.alarmlist.presentation.di

import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import com.obleno.app.feature.alarmlist.presentation.viewmodel.AlarmListViewModel
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import kotlin.LazyThreadSafetyMode

val presentationModule = module {
    // Use cases are resolved lazily, on first access from the view model
    viewModel {
        // LazyThreadSafetyMode.NONE skips locking, so first reads from several threads at once
        // could call get more than once.
        AlarmListViewModel(
            fetchAlarmsUseCase = lazy(LazyThreadSafetyMode.NONE) { get<FetchAlarmsUseCase>() },
            observeAlarmsUseCase = lazy(LazyThreadSafetyMode.NONE) { get<ObserveAlarmsUseCase>() },
            observerAlarmHistoryFetchAtUseCase = lazy(LazyThreadSafetyMode.NONE) { get<ObserveAlarmHistoryFetchAtUseCase>() },
        )
    }
}

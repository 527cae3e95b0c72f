/*
 * Registers a Koin module that builds HomeViewModel, passing each of its five use cases wrapped in
 * a lazy so that Koin resolves each one only when the view model first reads it.
 */
package com.obleno.app.feature.home.presentation.di

import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase
import com.obleno.app.feature.home.presentation.viewmodel.HomeViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.core.module.Module
import org.koin.dsl.module

val presentationModule: Module =
    module {
        // A factory definition gives every request for HomeViewModel a new instance instead of a
        // shared one.
        factory {
            // LazyThreadSafetyMode.NONE skips locking, so each lazy should first be read from one
            // thread. A missing use-case binding fails on that first read, not here.
            HomeViewModel(
                getPermissionsStateUseCase = lazy(LazyThreadSafetyMode.NONE) { get<GetPermissionsStateUseCase>() },
                fetchAlarmsUseCase = lazy(LazyThreadSafetyMode.NONE) { get<FetchAlarmsUseCase>() },
                readPendingAlarmsIfNeedUseCase = lazy(LazyThreadSafetyMode.NONE) { get<ReadPendingAlarmsIfNeedUseCase>() },
                observeAlarmsUseCase = lazy(LazyThreadSafetyMode.NONE) { get<ObserveAlarmsUseCase>() },
                observeAlarmHistoryFetchAtUseCase = lazy(LazyThreadSafetyMode.NONE) { get<ObserveAlarmHistoryFetchAtUseCase>() },
            )
        }
    }

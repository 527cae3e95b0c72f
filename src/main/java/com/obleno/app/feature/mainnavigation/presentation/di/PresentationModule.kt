/*
 * Registers a Koin module that builds the main navigation view model. Each of its five use cases
 * is passed wrapped in a Kotlin lazy, so Koin looks a use case up only when the view model first
 * reads it.
 */
package com.obleno.app.feature.mainnavigation.presentation.di

import com.obleno.app.feature.alarm.domain.usecase.PostDeviceStatusUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.GetAlarmStatusUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.ObserveMainNavigationInfoUseCase
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {
    viewModel {
        // Dependencies are resolved lazily from this scope on first access
        MainNavigationViewModel(
            lazy(LazyThreadSafetyMode.NONE) { get<GetAlarmStatusUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<SyncUserUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<StartAlarmServiceUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<PostDeviceStatusUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<ObserveMainNavigationInfoUseCase>() }
        )
    }
}

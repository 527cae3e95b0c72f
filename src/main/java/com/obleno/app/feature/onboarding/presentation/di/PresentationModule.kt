package com.obleno.app.feature.onboarding.presentation.di

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase
import com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.dsl.module

/**
 * Koin-модуль для слоя presentation (UI/ViewModel) фичи "Онбординг".
 *
 * Содержит DI-конфигурацию для зависимостей, специфичных для UI-слоя.
 * Используется для создания [OnboardingViewModel].
 *
 * Зависимости (передаются лениво):
 * - [com.obleno.app.common.analytics.Analytics] — для отправки аналитических событий
 * - [com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase] — для проверки разрешений
 *
 * @see OnboardingViewModel
 */
val presentationModule = module {
    // factory builds a new OnboardingViewModel on each resolution.
    factory {
        // Dependencies resolve on first use, not here. NONE skips locking, so a concurrent first
        // access may resolve them twice.
        OnboardingViewModel(
            lazy(LazyThreadSafetyMode.NONE) { get<Analytics>() },
            lazy(LazyThreadSafetyMode.NONE) { get<GetPermissionsStateUseCase>() }
        )
    }
}

package com.obleno.app.feature.onboarding.di

import com.obleno.app.feature.onboarding.presentation.di.presentationModule
import org.koin.dsl.module

/**
 * Koin-модуль для фичи "Онбординг".
 *
 * Этот модуль-обертка, который подключает [presentationModule] и делает доступными:
 * - [com.obleno.app.feature.onboarding.presentation.viewmodel.OnboardingViewModel]
 *
 * Зависимости фичи:
 * - [com.obleno.app.common.analytics.Analytics] — используется для отправки аналитических событий
 * - [com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase] — используется для проверки разрешений
 *
 * @see presentationModule
 */
val onboardingModule = module {
    // Every declaration in presentationModule, including OnboardingViewModel, becomes resolvable
    // wherever this module is loaded.
    includes(presentationModule)
}

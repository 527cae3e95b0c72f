/*
 * Registers the main navigation use cases in Koin, each built as a new instance on every request
 * and given its repository through a lazy wrapper.
 */
package com.obleno.app.feature.mainnavigation.domain.di

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.mainnavigation.domain.repository.MainNavigationRepository
import com.obleno.app.feature.mainnavigation.domain.usecase.GetAlarmStatusUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.ObserveMainNavigationInfoUseCase
import com.obleno.app.feature.mainnavigation.domain.usecase.impl.GetAlarmStatusUseCaseImpl
import com.obleno.app.feature.mainnavigation.domain.usecase.impl.ObserveMainNavigationInfoUseCaseImpl
import org.koin.dsl.module
import kotlin.LazyThreadSafetyMode

val domainModule = module {
    // With LazyThreadSafetyMode.NONE, the repository is fetched from Koin without locking on first
    // access, not when the factory builds the use case.
    factory<GetAlarmStatusUseCase> { GetAlarmStatusUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() }) }
    factory<ObserveMainNavigationInfoUseCase> { ObserveMainNavigationInfoUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<MainNavigationRepository>() }) }
}

/*
 * Registers both alarm use cases as Koin factories, so every injection builds a new instance whose
 * HomeRepository lookup is deferred until first use.
 */
package com.obleno.app.feature.home.domain.di

import com.obleno.app.feature.home.domain.repository.HomeRepository
import com.obleno.app.feature.home.domain.usecase.FetchAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.ObserveAlarmsUseCase
import com.obleno.app.feature.home.domain.usecase.impl.FetchAlarmsUseCaseImpl
import com.obleno.app.feature.home.domain.usecase.impl.ObserveAlarmsUseCaseImpl

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import org.koin.dsl.module

/**
 * Koin module that wires the domain layer and its public use cases.
 */
val domainModule = module {
    factory<FetchAlarmsUseCase> {
        // NONE mode skips synchronization, so each instance's first access to its repository
        // should come from a single thread.
        FetchAlarmsUseCaseImpl(
            repository = lazy(LazyThreadSafetyMode.NONE) { get<HomeRepository>() }
        )
    }

    factory<ObserveAlarmsUseCase> {
        ObserveAlarmsUseCaseImpl(
            repository = lazy(LazyThreadSafetyMode.NONE) { get<HomeRepository>() }
        )
    }
}

/*
 * Registers the two environment use cases in Koin as factories, each wrapping a lazily fetched
 * DevSettingsRepository.
 */
package com.obleno.app.feature.devsettings.domain.di

import com.obleno.app.feature.devsettings.domain.repository.DevSettingsRepository
import com.obleno.app.feature.devsettings.domain.usecase.GetDevSettingsInfoUseCase
import com.obleno.app.feature.devsettings.domain.usecase.SetEnvironmentUseCase
import com.obleno.app.feature.devsettings.domain.usecase.impl.GetDevSettingsInfoUseCaseImpl
import com.obleno.app.feature.devsettings.domain.usecase.impl.SetEnvironmentUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

internal val domainModule: Module =
    module {
        // Factory scope builds a new use case on every injection. The repository lookup runs on
        // first .value, and NONE adds no locking, so simultaneous first access from two threads
        // could run get twice.
        factory<GetDevSettingsInfoUseCase> {
            GetDevSettingsInfoUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<DevSettingsRepository>() })
        }
        factory<SetEnvironmentUseCase> {
            SetEnvironmentUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<DevSettingsRepository>() })
        }
    }

/*
 * Registers the settings domain use cases in Koin, building a new instance per request with lazily
 * resolved dependencies.
 */
package com.obleno.app.feature.settings.domain.di

import com.obleno.app.feature.regions.domain.usecase.UnsubscribeFromCurrentRegionsUseCase
import com.obleno.app.feature.settings.domain.repository.SettingsRepository
import com.obleno.app.feature.settings.domain.usecase.GetSettingsInfoUseCase
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import com.obleno.app.feature.settings.domain.usecase.impl.GetSettingsInfoUseCaseImpl
import com.obleno.app.feature.settings.domain.usecase.impl.LogoutUseCaseImpl
import org.koin.dsl.module

val domainModule = module {
    factory<GetSettingsInfoUseCase> {
        // The repository is resolved only on first use; NONE skips locking, so that first access
        // must not race across threads.
        GetSettingsInfoUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<SettingsRepository>() })
    }

    factory<LogoutUseCase> {
        // Both dependencies are deferred the same way.
        LogoutUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<SettingsRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<UnsubscribeFromCurrentRegionsUseCase>() },
        )
    }
}

/*
 * Registers one shared DevSettingsRepository in Koin. Its three dependencies are wrapped in
 * unsynchronized lazies, so Koin resolves each one only when the repository first uses it.
 */
package com.obleno.app.feature.devsettings.data.di

import com.obleno.app.feature.devsettings.data.repository.DevSettingsRepositoryImpl
import com.obleno.app.feature.devsettings.domain.repository.DevSettingsRepository
import org.koin.dsl.module

val dataModule = module {
    single<DevSettingsRepository> {
        DevSettingsRepositoryImpl(
            coroutineDispatchers = lazy(LazyThreadSafetyMode.NONE) { get() },
            apiClientHolder = lazy(LazyThreadSafetyMode.NONE) { get() },
            localStore = lazy(LazyThreadSafetyMode.NONE) { get() },
        )
    }
}

/*
 * Registers, through Koin, the settings data layer's repository binding, built from the
 * application Context and four dependencies fetched from the container only when needed.
 */
package com.obleno.app.feature.settings.data.di

import android.content.Context
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.settings.data.repository.SettingsRepositoryImpl
import com.obleno.app.feature.settings.domain.repository.SettingsRepository
import org.koin.dsl.module

val dataModule = module {
    // Bound to the SettingsRepository interface as a single, so every injection shares one
    // instance, created on first request.
    single<SettingsRepository> {
        // Each lazy wrapper fetches its dependency from Koin only on first access, without thread
        // synchronization; Context is fetched right away.
        SettingsRepositoryImpl(
            context = get<Context>(),
            coroutineDispatchers = lazy(LazyThreadSafetyMode.NONE) { get<CoroutineDispatchers>() },
            permissionRepository = lazy(LazyThreadSafetyMode.NONE) { get<PermissionRepository>() },
            localStore = lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            appDatabase = lazy(LazyThreadSafetyMode.NONE) { get<AppDatabase>() }
        )
    }
}

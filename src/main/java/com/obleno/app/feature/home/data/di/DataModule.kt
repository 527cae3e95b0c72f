/*
 * Registers a Koin singleton for HomeRepository and builds HomeRepositoryImpl with each dependency
 * wrapped in a Lazy. The Koin lookups therefore run when the repository first reads a value, not
 * when the singleton is created.
 */
package com.obleno.app.feature.home.data.di

import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.feature.home.data.repository.HomeRepositoryImpl
import com.obleno.app.feature.home.domain.repository.HomeRepository
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.dsl.module

val dataModule = module {

    // Dependencies are resolved lazily on first use
    single<HomeRepository> {
        // LazyThreadSafetyMode.NONE uses no lock, so each get runs inside the first read of that
        // Lazy and is then cached.
        HomeRepositoryImpl(
            coroutineDispatchers = lazy(LazyThreadSafetyMode.NONE) { get<CoroutineDispatchers>() },
            appDatabase = lazy(LazyThreadSafetyMode.NONE) { get<AppDatabase>() },
            apiClientHolder = lazy(LazyThreadSafetyMode.NONE) { get<ApiClientHolder>() },
            alarmMapper = lazy(LazyThreadSafetyMode.NONE) { get<AlarmMapper>() },
            localStore = lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
        )
    }
}

/*
 * Registers the alarm feature's data-layer objects with Koin as singletons: mappers, the message
 * handler, platform services and repository implementations bound to their domain interfaces. Most
 * constructor arguments are wrapped in lazy holders, so each dependency is looked up when it is
 * first read rather than when its owner is created. Because of that deferral, MessageHandler and
 * LocationRepositoryImpl can hold AlarmRepository without the order of these definitions
 * mattering.
 */
package com.obleno.app.feature.alarm.data.di

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.mapper.AppConfigMapper
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.feature.alarm.data.mapper.DeviceStatusMapper
import com.obleno.app.feature.alarm.data.mapper.FileLinkMapper
import com.obleno.app.feature.alarm.data.repository.AlarmRepositoryImpl
import com.obleno.app.feature.alarm.data.repository.FileLinkRepositoryImpl
import com.obleno.app.feature.alarm.data.repository.LocationRepositoryImpl
import com.obleno.app.feature.alarm.data.repository.PermissionRepositoryImpl
import com.obleno.app.feature.alarm.data.service.ConnectivityService
import com.obleno.app.feature.alarm.data.service.NotificationService
import com.obleno.app.feature.alarm.data.service.messaging.MessageHandler
import com.obleno.app.feature.alarm.data.service.messaging.MessageMapper
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.repository.FileLinkRepository
import com.obleno.app.feature.alarm.domain.repository.LocationRepository
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import com.obleno.app.feature.auth.domain.usecase.AuthenticateAnonymousUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.regions.domain.usecase.SubscribeToCurrentRegionsUseCase
import org.koin.dsl.module
import kotlin.LazyThreadSafetyMode

/**
 * Koin module for feature/alarm data layer.
 */
val dataModule = module {
    // Mappers take no arguments, so each single just constructs its instance the first time it is
    // requested.
    single { DeviceStatusMapper() }
    single { FileLinkMapper() }

    // Helpers and mappers
    single { MessageMapper() }
    single {
        // Only the first argument is resolved when the handler is created, with its type inferred
        // from the constructor. The rest use LazyThreadSafetyMode.NONE, which skips locking, so
        // two threads reading the same holder for the first time together may both run the lookup,
        // though Koin hands back the same singleton each time.
        MessageHandler(
            get(),
            lazy(LazyThreadSafetyMode.NONE) { get<Analytics>() },
            lazy(LazyThreadSafetyMode.NONE) { get<MessageMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<NotificationService>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AuthenticateAnonymousUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<ObserveAlarmServiceStateUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<SubscribeToCurrentRegionsUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<SyncUserUseCase>() }
        )
    }

    // Platform services
    single { ConnectivityService(get()) }
    single { NotificationService(get()) }

    // Repositories
    single<LocationRepository> {
        // AlarmRepository is deferred here, so creating the location repository does not force the
        // alarm repository and its dependencies to be built.
        LocationRepositoryImpl(
            get(),
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() }
        )
    }
    single<AlarmRepository> {
        // The first argument is fetched at construction; the dispatchers, store, database, API
        // client, mappers and notification service are each resolved only when the repository
        // first reads them.
        AlarmRepositoryImpl(
            get(),
            lazy(LazyThreadSafetyMode.NONE) { get<CoroutineDispatchers>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AppDatabase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<ApiClientHolder>() },
            lazy(LazyThreadSafetyMode.NONE) { get<DeviceStatusMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AppConfigMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<NotificationService>() }
        )
    }
    single<FileLinkRepository> {
        // Every argument is lazy, so building this repository resolves nothing until one of its
        // holders is first read.
        FileLinkRepositoryImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<CoroutineDispatchers>() },
            lazy(LazyThreadSafetyMode.NONE) { get<ApiClientHolder>() },
            lazy(LazyThreadSafetyMode.NONE) { get<FileLinkMapper>() }
        )
    }
    single<PermissionRepository> { PermissionRepositoryImpl(get()) }
}

/*
 * Registers each alarm use case with Koin as a factory keyed by its interface, so every injection
 * builds a new implementation. Each implementation receives Lazy wrappers around get of a
 * repository, so a repository is looked up in the container only when its value is first read, not
 * when the use case is created. LazyThreadSafetyMode.NONE skips synchronization, so if two threads
 * first read the same Lazy at once, its lookup may run twice. The repositories are registered
 * outside this module, and a missing one makes Koin throw only on that first read.
 */
package com.obleno.app.feature.alarm.domain.di

import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.repository.FileLinkRepository
import com.obleno.app.feature.alarm.domain.repository.LocationRepository
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.alarm.domain.usecase.CompleteAlarmUseCase
import com.obleno.app.feature.alarm.domain.usecase.GetFileLinkUseCase
import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmHistoryFetchAtUseCase
import com.obleno.app.feature.alarm.domain.usecase.ObserveAlarmServiceStateUseCase
import com.obleno.app.feature.alarm.domain.usecase.ObserveUnreadAlarmsFetchAtUseCase
import com.obleno.app.feature.alarm.domain.usecase.PostDeviceStatusUseCase
import com.obleno.app.feature.alarm.domain.usecase.ReadPendingAlarmsIfNeedUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmUseCase
import com.obleno.app.feature.alarm.domain.usecase.impl.CompleteAlarmUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.GetFileLinkUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.GetPermissionsStateUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.ObserveAlarmHistoryFetchAtUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.ObserveAlarmServiceStateUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.ObserveUnreadAlarmsFetchAtUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.PostDeviceStatusUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.ReadPendingAlarmsIfNeedUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.StartAlarmServiceUseCaseImpl
import com.obleno.app.feature.alarm.domain.usecase.impl.StartAlarmUseCaseImpl
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import org.koin.dsl.module

/**
 * Domain-specific dependencies factory.
 * */
val domainModule = module {
    // factory gives a new instance on each get or inject, so no state is shared between callers
    // through this definition.
    factory<CompleteAlarmUseCase> {
        CompleteAlarmUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    factory<GetFileLinkUseCase> {
        GetFileLinkUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<FileLinkRepository>() })
    }
    factory<GetPermissionsStateUseCase> {
        GetPermissionsStateUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<PermissionRepository>() })
    }
    // The explicit type argument is the key callers resolve by; without it Koin would register the
    // Impl class and lookups by the interface would fail.
    factory<ObserveAlarmHistoryFetchAtUseCase> {
        ObserveAlarmHistoryFetchAtUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    factory<ObserveAlarmServiceStateUseCase> {
        ObserveAlarmServiceStateUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    factory<ObserveUnreadAlarmsFetchAtUseCase> {
        ObserveUnreadAlarmsFetchAtUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    // This is the only use case here that takes four repositories, including RegionsRepository
    // from the regions feature.
    factory<PostDeviceStatusUseCase> {
        // Each dependency has its own Lazy, so reading one repository does not resolve the other
        // three.
        PostDeviceStatusUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<PermissionRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LocationRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<RegionsRepository>() }
        )
    }
    factory<ReadPendingAlarmsIfNeedUseCase> {
        ReadPendingAlarmsIfNeedUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    factory<StartAlarmServiceUseCase> {
        StartAlarmServiceUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
    // Adding a use case means adding a factory here with its interface as the type argument.
    factory<StartAlarmUseCase> {
        StartAlarmUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get<AlarmRepository>() })
    }
}

/*
 * Registers the four regions use cases with Koin as factories, so each injection builds a new
 * instance bound to its interface.
 */
package com.obleno.app.feature.regions.domain.di

import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import com.obleno.app.feature.regions.domain.usecase.GetRegionsInfoUseCase
import com.obleno.app.feature.regions.domain.usecase.SetCurrentRegionsUseCase
import com.obleno.app.feature.regions.domain.usecase.SubscribeToCurrentRegionsUseCase
import com.obleno.app.feature.regions.domain.usecase.UnsubscribeFromCurrentRegionsUseCase
import com.obleno.app.feature.regions.domain.usecase.impl.GetRegionsInfoUseCaseImpl
import com.obleno.app.feature.regions.domain.usecase.impl.SetCurrentRegionsUseCaseImpl
import com.obleno.app.feature.regions.domain.usecase.impl.SubscribeToCurrentRegionsUseCaseImpl
import com.obleno.app.feature.regions.domain.usecase.impl.UnsubscribeFromCurrentRegionsUseCaseImpl
import kotlin.LazyThreadSafetyMode
import org.koin.dsl.module

// Dependencies are resolved lazily from the factory's scope.
val domainModule = module {
    // Each lazy wrapper looks up the repository only when the use case first reads it; NONE means
    // no locking, so concurrent first reads could resolve twice.
    factory<GetRegionsInfoUseCase> {
        GetRegionsInfoUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<RegionsRepository>() }
        )
    }
    // Only this use case also needs SyncUserUseCase from the auth feature, which must be defined
    // in a loaded module, or Koin throws on first read.
    factory<SetCurrentRegionsUseCase> {
        SetCurrentRegionsUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<RegionsRepository>() },
            lazy(LazyThreadSafetyMode.NONE) { get<SyncUserUseCase>() }
        )
    }
    factory<SubscribeToCurrentRegionsUseCase> {
        SubscribeToCurrentRegionsUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<RegionsRepository>() }
        )
    }
    factory<UnsubscribeFromCurrentRegionsUseCase> {
        UnsubscribeFromCurrentRegionsUseCaseImpl(
            lazy(LazyThreadSafetyMode.NONE) { get<RegionsRepository>() }
        )
    }
}

/*
 * Registers the auth domain use cases with Koin by binding each interface to its implementation.
 * Every binding is a factory, so each injection builds a new instance. Each dependency is passed
 * in as a lazy value that calls get() only when first read, so it is resolved from the module
 * graph only when the use case actually needs it.
 */
package com.obleno.app.feature.auth.domain.di

import com.obleno.app.feature.auth.domain.usecase.AuthenticateAnonymousUseCase
import com.obleno.app.feature.auth.domain.usecase.AuthenticateUseCase
import com.obleno.app.feature.auth.domain.usecase.CheckPinUseCase
import com.obleno.app.feature.auth.domain.usecase.RequestAnonymousAuthUseCase
import com.obleno.app.feature.auth.domain.usecase.SetPinUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import com.obleno.app.feature.auth.domain.usecase.impl.AuthenticateAnonymousUseCaseImpl
import com.obleno.app.feature.auth.domain.usecase.impl.AuthenticateUseCaseImpl
import com.obleno.app.feature.auth.domain.usecase.impl.CheckPinUseCaseImpl
import com.obleno.app.feature.auth.domain.usecase.impl.RequestAnonymousAuthUseCaseImpl
import com.obleno.app.feature.auth.domain.usecase.impl.SetPinUseCaseImpl
import com.obleno.app.feature.auth.domain.usecase.impl.SyncUserUseCaseImpl

import kotlin.LazyThreadSafetyMode

import org.koin.dsl.module

val domainModule = module {
    // With LazyThreadSafetyMode.NONE the Lazy does no locking, so if several threads read it for
    // the first time at once, each of them may call get().
    factory<AuthenticateUseCase> { AuthenticateUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get() }) }
    
    factory<AuthenticateAnonymousUseCase> { 
        AuthenticateAnonymousUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get() }, lazy(LazyThreadSafetyMode.NONE) { get() }) 
    }

    factory<RequestAnonymousAuthUseCase> { RequestAnonymousAuthUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get() }) }
    
    factory<SetPinUseCase> { 
        SetPinUseCaseImpl(
            repository = lazy(LazyThreadSafetyMode.NONE) { get() },
            syncUserUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
            startAlarmServiceUseCase = lazy(LazyThreadSafetyMode.NONE) { get() }
        ) 
    }
    
    factory<CheckPinUseCase> { 
        CheckPinUseCaseImpl(
            repository = lazy(LazyThreadSafetyMode.NONE) { get() },
            syncUserUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
            startAlarmServiceUseCase = lazy(LazyThreadSafetyMode.NONE) { get() }
        ) 
    }
    
    // Each get() infers its type from the matching constructor parameter, so these two lambdas can
    // resolve different types.
    factory<SyncUserUseCase> { SyncUserUseCaseImpl(lazy(LazyThreadSafetyMode.NONE) { get() }, lazy(LazyThreadSafetyMode.NONE) { get() }) }
}

/*
 * Registers the auth data layer with Koin: four mappers and the AuthRepository implementation,
 * each built once on first request. The repository and AnonymousAuthMapper receive most
 * collaborators as Kotlin lazy delegates, so those get() lookups run when each value is first read
 * rather than when the singleton is built.
 */
package com.obleno.app.feature.auth.data.di

import android.content.Context
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.UserMapper
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.feature.auth.data.mapper.AnonymousAuthMapper
import com.obleno.app.feature.auth.data.mapper.AuthMapper
import com.obleno.app.feature.auth.data.mapper.MessagingTokenMapper
import com.obleno.app.feature.auth.data.mapper.UserBodyMapper
import com.obleno.app.feature.auth.data.repository.AuthRepositoryImpl
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import org.koin.dsl.module

val dataModule = module {
    single { AuthMapper() }
    single { MessagingTokenMapper() }
    single { UserBodyMapper() }
    // Context is resolved eagerly when this singleton is built, while the messaging mapper is
    // deferred and resolves to the same MessagingTokenMapper single the repository gets.
    single {
        AnonymousAuthMapper(
            context = get<Context>(),
            messagingTokenMapper = lazy(LazyThreadSafetyMode.NONE) { get<MessagingTokenMapper>() }
        )
    }
    // Bound to the AuthRepository interface, so callers must request that type, and
    // LazyThreadSafetyMode.NONE puts no locking around each first lookup.
    single<AuthRepository> {
        AuthRepositoryImpl(
            context = get<Context>(),
            coroutineDispatchers = lazy(LazyThreadSafetyMode.NONE) { get<CoroutineDispatchers>() },
            apiClientHolder = lazy(LazyThreadSafetyMode.NONE) { get<ApiClientHolder>() },
            localStore = lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            authMapper = lazy(LazyThreadSafetyMode.NONE) { get<AuthMapper>() },
            userMapper = lazy(LazyThreadSafetyMode.NONE) { get<UserMapper>() },
            messagingTokenMapper = lazy(LazyThreadSafetyMode.NONE) { get<MessagingTokenMapper>() },
            anonymousAuthMapper = lazy(LazyThreadSafetyMode.NONE) { get<AnonymousAuthMapper>() },
            userBodyMapper = lazy(LazyThreadSafetyMode.NONE) { get<UserBodyMapper>() }
        )
    }
}

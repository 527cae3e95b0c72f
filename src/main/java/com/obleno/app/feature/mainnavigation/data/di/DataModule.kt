package com.obleno.app.feature.mainnavigation.data.di

import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.UserMapper
import com.obleno.app.feature.mainnavigation.data.repository.MainNavigationRepositoryImpl
import com.obleno.app.feature.mainnavigation.domain.repository.MainNavigationRepository

import org.koin.dsl.module

/**
 * Provides repository implementations for the Main Navigation feature.
 *
 * ### Binding Strategy
 * Binds [MainNavigationRepositoryImpl] to its domain interface [MainNavigationRepository].
 */
val dataModule = module(createdAtStart = false) {
    single<MainNavigationRepository> {
        // The store and mapper are resolved on first use, not when this single is built. NONE
        // skips locking, so concurrent first access could resolve them twice.
        MainNavigationRepositoryImpl(
            localStore = lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            userMapper = lazy(LazyThreadSafetyMode.NONE) { get<UserMapper>() }
        )
    }
}

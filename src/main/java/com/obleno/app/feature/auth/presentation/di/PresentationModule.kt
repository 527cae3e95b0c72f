/*
 * Registers Koin factories for the authentication and PIN view models. Each analytics or use case
 * dependency is wrapped in an unsynchronized lazy, so its get() call runs against the Koin scope
 * only when the view model first reads it, not when the view model is built. The PIN-checking and
 * PIN-setting view models take a User from the caller's definition parameters, and the others take
 * none.
 */
package com.obleno.app.feature.auth.presentation.di

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.auth.domain.usecase.AuthenticateUseCase
import com.obleno.app.feature.auth.domain.usecase.CheckPinUseCase
import com.obleno.app.feature.auth.domain.usecase.RequestAnonymousAuthUseCase
import com.obleno.app.feature.auth.domain.usecase.SetPinUseCase
import com.obleno.app.feature.auth.presentation.viewmodel.AnonymousAuthViewModel
import com.obleno.app.feature.auth.presentation.viewmodel.AuthViewModel
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinOverlayViewModel
import com.obleno.app.feature.auth.presentation.viewmodel.CheckPinViewModel
import com.obleno.app.feature.auth.presentation.viewmodel.SetPinViewModel
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {

        // viewModel ties each instance to the requesting owner's lifetime, so separate owners get
        // separate instances.
        viewModel {
            AuthViewModel(
                authenticateUseCase = lazy(LazyThreadSafetyMode.NONE) { get<AuthenticateUseCase>() },
            )
        }

        // Each lazy resolves on its own, so reading only the use case never resolves Analytics.
        viewModel {
            AnonymousAuthViewModel(
                analytics = lazy(LazyThreadSafetyMode.NONE) { get<Analytics>() },
                requestAnonymousAuthUseCase = lazy(LazyThreadSafetyMode.NONE) { get<RequestAnonymousAuthUseCase>() },
            )
        }

        // The user is passed in as the first definition parameter.
        viewModel { (user: User) ->
            CheckPinViewModel(
                user = user,
                checkPinUseCase = lazy(LazyThreadSafetyMode.NONE) { get<CheckPinUseCase>() },
                logoutUseCase = lazy(LazyThreadSafetyMode.NONE) { get<LogoutUseCase>() },
            )
        }

        // Like the check-PIN definition, this one must be requested with a User in its parameters,
        // because the lambda destructures that parameter.
        viewModel { (user: User) ->
            SetPinViewModel(
                user = user,
                setPinUseCase = lazy(LazyThreadSafetyMode.NONE) { get<SetPinUseCase>() },
            )
        }

        // This view model has no constructor arguments, so nothing is resolved from Koin when it
        // is created.
        viewModel {
            CheckPinOverlayViewModel()
        }
    }

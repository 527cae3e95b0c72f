/*
 * Registers a Koin module whose view model factory builds DevSettingsViewModel with two lazy
 * wrappers, so each use case is fetched from the container only on first read.
 */
package com.obleno.app.feature.devsettings.presentation.di

import com.obleno.app.feature.devsettings.domain.usecase.GetDevSettingsInfoUseCase
import com.obleno.app.feature.devsettings.domain.usecase.SetEnvironmentUseCase
import com.obleno.app.feature.devsettings.presentation.viewmodel.DevSettingsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * Koin module for the devsettings presentation layer.
 *
 * Provides [DevSettingsViewModel] with lazily resolved use cases.
 */
val presentationModule = module {
    viewModel {
        // NONE skips locking, so the first read of each wrapper is expected on a single thread.
        DevSettingsViewModel(
            lazy(LazyThreadSafetyMode.NONE) { get<GetDevSettingsInfoUseCase>() },
            lazy(LazyThreadSafetyMode.NONE) { get<SetEnvironmentUseCase>() },
        )
    }
}

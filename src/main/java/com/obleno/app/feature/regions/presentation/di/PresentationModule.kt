/*
 * Koin factory that builds a fresh RegionsViewModel for each request; the isFinish parameter
 * supplied at injection becomes canGoNext.
 */
package com.obleno.app.feature.regions.presentation.di

import com.obleno.app.feature.regions.presentation.viewmodel.RegionsViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.core.module.Module
import org.koin.dsl.module

val presentationModule: Module = module {
    // Each dependency is a LazyThreadSafetyMode.NONE lazy, so get() runs only on first access and
    // without synchronization.
    factory { (isFinish: Boolean) ->
        RegionsViewModel(
            canGoNext = isFinish,
            analytics = lazy(LazyThreadSafetyMode.NONE) { get() },
            getRegionsInfoUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
            setCurrentRegionsUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
        )
    }
}

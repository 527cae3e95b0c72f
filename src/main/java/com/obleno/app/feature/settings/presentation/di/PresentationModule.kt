/*
 * Koin module that builds a new SettingsViewModel on each request, handing it lazily resolved use
 * cases.
 */
package com.obleno.app.feature.settings.presentation.di

import com.obleno.app.feature.settings.presentation.viewmodel.SettingsViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.dsl.module

val presentationModule = module {
  // Each get() resolves from Koin only when its lazy is first read; NONE adds no locking around
  // that first read.
  factory { 
    SettingsViewModel(
      getSettingsInfoUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
      startAlarmServiceUseCase = lazy(LazyThreadSafetyMode.NONE) { get() },
      logoutUseCase = lazy(LazyThreadSafetyMode.NONE) { get() }
    )
  }
}

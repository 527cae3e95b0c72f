/*
 * Registers a Koin factory, so each injection request builds a fresh WelcomeViewModel.
 */
package com.obleno.app.feature.welcome.presentation.di

import com.obleno.app.feature.welcome.presentation.viewmodel.WelcomeViewModel
import org.koin.dsl.module

val presentationModule = module {
    factory { WelcomeViewModel() }
}

package com.obleno.app.feature.home.di

import com.obleno.app.feature.home.data.di.dataModule
import com.obleno.app.feature.home.domain.di.domainModule
import com.obleno.app.feature.home.presentation.di.presentationModule

import org.koin.dsl.module

/**
 * Root Koin module for the home feature.
 *
 * This module composes the feature-owned layers:
 *
 * - [dataModule]
 * - [domainModule]
 * - [presentationModule]
 */
val homeModule = module {
    // Consumers load only homeModule; Koin merges the definitions from all three included layer
    // modules into it.
    includes(
        dataModule,
        domainModule,
        presentationModule
    )
}

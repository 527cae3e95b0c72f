/*
 * Bundles the data, domain and presentation Koin modules of main navigation so that one module
 * registers all three.
 */
package com.obleno.app.feature.mainnavigation.di

import com.obleno.app.feature.mainnavigation.data.di.dataModule
import com.obleno.app.feature.mainnavigation.domain.di.domainModule
import com.obleno.app.feature.mainnavigation.presentation.di.presentationModule
import org.koin.dsl.module

val mainNavigationModule = module {
    includes(dataModule, domainModule, presentationModule)
}

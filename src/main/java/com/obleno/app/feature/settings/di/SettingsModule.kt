/*
 * Merges the settings feature's data, domain and presentation Koin modules into one module to
 * register.
 */
package com.obleno.app.feature.settings.di

import com.obleno.app.feature.settings.data.di.dataModule
import com.obleno.app.feature.settings.domain.di.domainModule
import com.obleno.app.feature.settings.presentation.di.presentationModule
import org.koin.dsl.module

val settingsModule = module {
    includes(dataModule, domainModule, presentationModule)
}

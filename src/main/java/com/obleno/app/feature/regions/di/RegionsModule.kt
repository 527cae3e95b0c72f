/*
 * Combines the regions feature's data, domain and presentation Koin modules into one module, so
 * the app can load them with a single reference.
 */
package com.obleno.app.feature.regions.di

import com.obleno.app.feature.regions.data.di.dataModule
import com.obleno.app.feature.regions.domain.di.domainModule
import com.obleno.app.feature.regions.presentation.di.presentationModule
import org.koin.dsl.module

val regionsModule = module {
    includes(
        dataModule,
        domainModule,
        presentationModule
    )
}

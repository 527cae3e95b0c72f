/*
 * Bundles the feature's data, domain and presentation Koin modules, so loading devSettingsModule
 * alone registers all three.
 */
package com.obleno.app.feature.devsettings.di

import com.obleno.app.feature.devsettings.data.di.dataModule
import com.obleno.app.feature.devsettings.domain.di.domainModule
import com.obleno.app.feature.devsettings.presentation.di.presentationModule
import org.koin.core.module.Module
import org.koin.dsl.module

internal val devSettingsModule: Module =
    module {
        includes(
            dataModule,
            domainModule,
            presentationModule,
        )
    }

/*
 * Groups the auth feature's data, domain and presentation Koin modules, so loading authModule
 * registers all three definition sets.
 */
package com.obleno.app.feature.auth.di

import com.obleno.app.feature.auth.data.di.dataModule
import com.obleno.app.feature.auth.domain.di.domainModule
import com.obleno.app.feature.auth.presentation.di.presentationModule
import org.koin.dsl.module

val authModule =
    module {
        includes(dataModule, domainModule, presentationModule)
    }

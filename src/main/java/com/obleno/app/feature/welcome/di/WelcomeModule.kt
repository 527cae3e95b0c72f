/*
 * Bundles the welcome feature's dependency definitions by including its presentation module.
 */
package com.obleno.app.feature.welcome.di

import com.obleno.app.feature.welcome.presentation.di.presentationModule
import org.koin.dsl.module

val welcomeModule = module {
    includes(presentationModule)
}

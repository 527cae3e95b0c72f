/*
 * Gathers the app's Koin modules into one list. The list starts with an app-level module binding
 * the dispatcher and analytics interfaces, followed by the shared data module and each feature
 * module.
 */
package com.obleno.app.di

import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.impl.MyTrackerAnalytics
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.coroutine.impl.CoroutineDispatchersImpl
import com.obleno.app.common.data.di.commonDataModule
import com.obleno.app.feature.alarm.di.alarmModule
import com.obleno.app.feature.alarmlist.di.alarmListModule
import com.obleno.app.feature.auth.di.authModule
import com.obleno.app.feature.devsettings.di.devSettingsModule
import com.obleno.app.feature.home.di.homeModule
import com.obleno.app.feature.mainnavigation.di.mainNavigationModule
import com.obleno.app.feature.onboarding.di.onboardingModule
import com.obleno.app.feature.regions.di.regionsModule
import com.obleno.app.feature.settings.di.settingsModule
import com.obleno.app.feature.welcome.di.welcomeModule
import org.koin.core.module.Module
import org.koin.dsl.module

private val appModule = module {
    // Koin creates one instance of each single lazily, on first resolution, and then shares it.
    single<CoroutineDispatchers> { CoroutineDispatchersImpl() }

    single<Analytics> { MyTrackerAnalytics() }
}

private val appModules = listOf(
    appModule,
    commonDataModule,
    alarmModule,
    alarmListModule,
    authModule,
    devSettingsModule,
    homeModule,
    mainNavigationModule,
    onboardingModule,
    regionsModule,
    settingsModule,
    welcomeModule
)

/**
 * Returns the same list instance on every call, built once when this file's top-level values are
 * first initialised.
 */
fun getAppModules(): List<Module> {
    return appModules
}

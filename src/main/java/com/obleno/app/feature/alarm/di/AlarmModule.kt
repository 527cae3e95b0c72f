/*
 * Koin module that pulls in the alarm data, domain and presentation modules, so loading it
 * registers all three.
 */
package com.obleno.app.feature.alarm.di

import com.obleno.app.feature.alarm.data.di.dataModule
import com.obleno.app.feature.alarm.domain.di.domainModule
import com.obleno.app.feature.alarm.presentation.di.presentationModule
import org.koin.dsl.module

val alarmModule = module {
    includes(dataModule, domainModule, presentationModule)
}

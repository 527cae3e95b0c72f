/*
 * Builds the alarm list Koin module from the presentation module's definitions.
 */
package com.obleno.app.feature.alarmlist.di

import com.obleno.app.feature.alarmlist.presentation.di.presentationModule
import org.koin.dsl.module

val alarmListModule = module {
    includes(presentationModule)
}

/*
 * Registers a composable destination for a route type and hands the screen its route object
 * already decoded. A type map lets User and Alarm fields travel as arguments.
 */
package com.obleno.app.navigation.ext

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.User
import com.obleno.app.navigation.IRoute

import kotlin.reflect.typeOf

import kotlinx.serialization.json.Json

inline fun <reified T : IRoute> NavGraphBuilder.composableRoute(
    noinline content: @Composable (AnimatedContentScope.(T) -> Unit),
) {
    // Keys are exact types, so only non-null User and Alarm fields match these entries.
    val typeMap = mapOf(
        typeOf<User>() to UserNavType(false, Json.Default),
        typeOf<Alarm>() to AlarmNavType(false, Json.Default)
    )

    composable<T>(
        typeMap = typeMap,
        deepLinks = emptyList(),
        content = {
            val args = it.toRoute<T>()
            content.invoke(this, args)
        }
    )
}

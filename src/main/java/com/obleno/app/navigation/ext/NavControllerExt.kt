/*
 * Navigates to any IRoute object, taking an optional NavOptionsBuilder block that defaults to no
 * options.
 */
package com.obleno.app.navigation.ext

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

import com.obleno.app.navigation.IRoute

fun NavController.navigateTo(
    route: IRoute,
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    navigate(
        route = route,
        builder = builder,
    )
}

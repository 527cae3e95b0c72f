/*
 * Builds the app's navigation. AppNavigation creates one NavController, remembers a graph-builder
 * lambda bound to it, and hands both to MainNavigationScreenDestination. navGraph registers each
 * type-safe Route with the screen destination it shows, and passes the same controller to every
 * screen. CheckPin and SetPin carry a User argument, which the shared typeMap lets the navigation
 * library encode and decode as JSON.
 */
package com.obleno.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.alarmlist.presentation.ui.AlarmListScreenDestination
import com.obleno.app.feature.auth.presentation.ui.AuthScreenDestination
import com.obleno.app.feature.auth.presentation.ui.CheckPinScreenDestination
import com.obleno.app.feature.auth.presentation.ui.SetPinScreenDestination
import com.obleno.app.feature.devsettings.presentation.ui.DevSettingsScreenDestination
import com.obleno.app.feature.home.presentation.ui.HomeScreenDestination
import com.obleno.app.feature.mainnavigation.presentation.ui.MainNavigationScreenDestination
import com.obleno.app.feature.onboarding.presentation.ui.OnboardingScreenDestination
import com.obleno.app.feature.regions.presentation.ui.RegionsScreenDestination
import com.obleno.app.feature.settings.presentation.ui.SettingsScreenDestination
import com.obleno.app.feature.welcome.presentation.ui.WelcomeScreenDestination
import com.obleno.app.navigation.ext.AlarmNavType
import com.obleno.app.navigation.ext.UserNavType
import com.obleno.app.navigation.ext.composableRoute
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf

@Composable
fun AppNavigation() {
    // rememberNavController keeps this controller across recompositions, so the graph builder and
    // the hosting screen act on one shared back stack.
    val navController = rememberNavController()
    // Keyed on navController so the same graph-builder lambda is reused across recompositions, and
    // is rebuilt only when the controller instance changes. The explicit receiver type is needed:
    // without it the block has no NavGraphBuilder receiver, and navGraph cannot be called inside it.
    val graphBuilder: NavGraphBuilder.() -> Unit = remember(navController) {
        { navGraph(navController) }
    }

    MainNavigationScreenDestination(
        navController = navController,
        navGraphBuilder = graphBuilder
    )
}

private fun NavGraphBuilder.navGraph(navController: NavController) {
    // Custom argument types used by the routes, serialized as JSON
    val typeMap = mapOf(
        typeOf<User>() to UserNavType(isNullableAllowed = false, json = Json),
        typeOf<Alarm>() to AlarmNavType(isNullableAllowed = false, json = Json),
    )

    // The same typeMap is passed to each route registered with composable. That way any route
    // whose properties include a User or an Alarm can be decoded.
    composable<Route.Welcome>(typeMap = typeMap) {
        WelcomeScreenDestination(navController = navController)
    }
    // The Regions screen is reused for two routes. Only isOnboardingMode tells the onboarding flow
    // apart from normal use.
    composable<Route.OnboardingRegions>(typeMap = typeMap) {
        RegionsScreenDestination(navController, isOnboardingMode = true)
    }
    composable<Route.Regions>(typeMap = typeMap) {
        RegionsScreenDestination(navController, isOnboardingMode = false)
    }
    composable<Route.Onboarding>(typeMap = typeMap) {
        OnboardingScreenDestination(navController)
    }
    // AnonymousAuth is registered through composableRoute with ready-made screen content. It gets
    // no typeMap and no navController here.
    composableRoute<Route.AnonymousAuth>(ComposableSingletonsAppNavigation.anonymousAuthScreen)
    composable<Route.Auth>(typeMap = typeMap) {
        AuthScreenDestination(navController)
    }
    // toRoute rebuilds Route.CheckPin from the entry's arguments, using UserNavType from typeMap
    // to turn the stored JSON back into a User. Because isNullableAllowed is false, a null user is
    // not accepted.
    composable<Route.CheckPin>(typeMap = typeMap) { entry ->
        val checkPinRoute = entry.toRoute<Route.CheckPin>()
        CheckPinScreenDestination(navController = navController, user = checkPinRoute.user)
    }
    // SetPin decodes its User the same way as CheckPin, then passes it on to the set-PIN screen.
    composable<Route.SetPin>(typeMap = typeMap) { entry ->
        val setPinRoute = entry.toRoute<Route.SetPin>()
        SetPinScreenDestination(navController = navController, user = setPinRoute.user)
    }
    composable<Route.Home>(typeMap = typeMap) {
        HomeScreenDestination(navController)
    }
    composable<Route.AlarmList>(typeMap = typeMap) {
        AlarmListScreenDestination(navController)
    }
    composable<Route.Settings>(typeMap = typeMap) {
        SettingsScreenDestination(navController)
    }
    composable<Route.DevSettings>(typeMap = typeMap) {
        DevSettingsScreenDestination(navController)
    }
}

package com.obleno.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.obleno.app.feature.auth.presentation.ui.AnonymousAuthScreenDestination

/**
 * Composable singleton cached by Compose for [AppNavigation].
 *
 * Holds a single shared lambda instance instead of recreating it on each recomposition.
 */
object ComposableSingletonsAppNavigation {

    /**
     * Lambda for [Route.AnonymousAuth] route.
     *
     * Delegates to [AnonymousAuthScreenDestination], which takes no parameters.
     */
    internal val anonymousAuthScreen: @Composable AnimatedContentScope.(Route.AnonymousAuth) -> Unit = { AnonymousAuthScreenDestination() }
}

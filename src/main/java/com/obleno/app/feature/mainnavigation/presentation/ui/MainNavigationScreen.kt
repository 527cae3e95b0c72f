/*
 * Hosts the app's main navigation graph. The destination gets its view model from Koin and passes
 * the collected state, the effect flow and the event callback down. The content shows a NavHost
 * only once the state has an initial route, and it sends lifecycle events back to the view model.
 * Alongside it, an effect collector opens the alarm activity whenever the view model asks for it.
 */
package com.obleno.app.feature.mainnavigation.presentation.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.obleno.app.common.presentation.ui.LifecycleEventHandler
import com.obleno.app.common.presentation.ui.ext.findActivity
import com.obleno.app.feature.alarm.presentation.ui.AlarmActivity
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationContract
import com.obleno.app.feature.mainnavigation.presentation.viewmodel.MainNavigationViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Fade length in milliseconds, shared by the forward enter and the pop exit transitions.
 */
private const val NavHostAnimationDuration = 500

@Composable
fun MainNavigationScreenDestination(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder.() -> Unit,
) {
    // collectAsState below recomposes this screen with every new state value from this view model.
    val viewModel: MainNavigationViewModel = koinViewModel()

    MainNavigationScreen(
        navController = navController,
        navGraphBuilder = navGraphBuilder,
        state = viewModel.viewState.collectAsState().value,
        flow = viewModel.effect,
        onEvent = viewModel::onEvent
    )
}

@Composable
private fun MainNavigationScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder.() -> Unit,
    state: MainNavigationContract.State,
    flow: Flow<MainNavigationContract.Effect>,
    onEvent: (MainNavigationContract.Event) -> Unit
) {
    // Both are emitted as siblings, so effect collection does not depend on what the content
    // draws.
    Content(navController, navGraphBuilder, state, onEvent)
    EffectProcessor(flow)
}

@Composable
private fun Content(
    controller: NavHostController,
    navGraphBuilder: NavGraphBuilder.() -> Unit,
    state: MainNavigationContract.State,
    onEvent: (MainNavigationContract.Event) -> Unit
) {
    val focusManager = LocalFocusManager.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            // Tapping outside an input clears the current focus
            .pointerInput(Unit) {
                // Keyed on Unit, the detector is installed once and keeps the focus manager read
                // at first composition.
                detectTapGestures {
                    focusManager.clearFocus()
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        MainNavigationView(controller, navGraphBuilder, state)
        // Each lifecycle event from the handler is wrapped in an event and sent to the view model.
        LifecycleEventHandler { onEvent(MainNavigationContract.Event.OnLifecycleEvent(it)) }
    }
}

@Composable
private fun BoxScope.MainNavigationView(
    controller: NavHostController,
    navGraphBuilder: NavGraphBuilder.() -> Unit,
    state: MainNavigationContract.State,
) {
    // Nothing is drawn while initialRoute is null, so the graph is never built without a start
    // destination.
    state.initialRoute?.let { route ->
        NavHost(
            modifier = Modifier.fillMaxSize(),
            navController = controller,
            startDestination = route,
            enterTransition = {
                if (initialState.destination == targetState.destination) {
                    // Navigating to the destination already shown gets no animation. Any other
                    // forward navigation fades in over 500 ms.
                    EnterTransition.None
                } else {
                    fadeIn(animationSpec = tween(durationMillis = NavHostAnimationDuration))
                }
            },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = {
                fadeOut(animationSpec = tween(durationMillis = NavHostAnimationDuration))
            }
        ) {
            // The caller's builder registers the destinations, and it must include the route used
            // as the start destination.
            navGraphBuilder()
        }
    }
}

@Composable
private fun EffectProcessor(
    flow: Flow<MainNavigationContract.Effect>
) {
    // The hosting activity serves as both the Intent context and the launcher.
    val activity = LocalContext.current.findActivity()
    // The constant key starts collection once, and it stops only when this composable leaves the
    // composition.
    LaunchedEffect(MainNavigationViewModel::class) {
        flow.collect { effect ->
            when (effect) {
                is MainNavigationContract.Effect.NavigateToAlarm -> {
                    activity.startActivity(
                        AlarmActivity.intent(activity, effect.alarms)
                    )
                }
            }
        }
    }
}

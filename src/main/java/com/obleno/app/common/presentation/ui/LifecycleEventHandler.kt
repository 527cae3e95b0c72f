/*
 * Bridges the hosting LifecycleOwner's events into a Compose callback, with one observer per owner
 * that is removed on dispose.
 */
package com.obleno.app.common.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Hands every lifecycle event of the hosting owner to onEvent while this is in composition.
 */
@Composable
fun LifecycleEventHandler(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest onEvent without re-registering when
    // the lambda changes between recompositions.
    val currentOnEvent = rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent.value(event) }
        // addObserver replays events up to the current state, so a late observer still receives
        // ON_CREATE and ON_RESUME.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

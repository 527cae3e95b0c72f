/*
 * Run the block only when the passed event is ON_CREATE or ON_RESUME respectively; any other event
 * does nothing.
 */
package com.obleno.app.common.presentation.ui.ext

import androidx.lifecycle.Lifecycle

fun onCreate(lifecycleEvent: Lifecycle.Event, block: () -> Unit) {
    if (lifecycleEvent == Lifecycle.Event.ON_CREATE) block()
}

fun onResume(lifecycleEvent: Lifecycle.Event, block: () -> Unit) {
    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) block()
}

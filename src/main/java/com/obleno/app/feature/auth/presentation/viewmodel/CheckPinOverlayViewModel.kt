/*
 * Decides whether the PIN overlay should show when the screen comes back. A pause or stop records
 * the time in a companion field, and a later create or start shows the PIN once fifteen seconds
 * have passed. Confirming the PIN hides it again.
 */
package com.obleno.app.feature.auth.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import kotlin.time.Duration.Companion.seconds

class CheckPinOverlayViewModel : BaseViewModel<CheckPinOverlayContract.Event, CheckPinOverlayContract.State, CheckPinOverlayContract.Effect>() {
    private companion object {
        // Shared across instances so the pause time survives view model recreation.
        private var stoppedAt = 0L

        private val PIN_VISIBLE_DELAY = 15.seconds.inWholeMilliseconds
    }

    override fun initialState() = CheckPinOverlayContract.State()

    override fun handleEvent(event: CheckPinOverlayContract.Event) {
        when (event) {
            is CheckPinOverlayContract.Event.OnLifecycleEvent -> onLifecycleEvent(event.lifecycleEvent)
            is CheckPinOverlayContract.Event.OnPinConfirm -> setPinVisible(false)
        }
    }

    private fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE,
            Lifecycle.Event.ON_START -> onStart()

            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_PAUSE -> onStop()

            else -> {}
        }
    }

    private fun onStart() {
        // Example: stopped at 100000 ms and started at 110000 ms gives 10000, under 15000, so the
        // overlay stays hidden. At 116000 ms it shows. While stoppedAt is still 0, the first start
        // shows it.
        if (System.currentTimeMillis() - stoppedAt >= PIN_VISIBLE_DELAY) {
            setPinVisible(true)
        }
    }

    private fun onStop() {
        // The time is taken only while the PIN is hidden, so pausing with the overlay up keeps the
        // earlier time. ON_PAUSE then ON_STOP overwrites it with the later time.
        if (!viewState.value.isPinVisible) {
            stoppedAt = System.currentTimeMillis()
        }
    }

    private fun setPinVisible(visible: Boolean) {
        setState { copy(isPinVisible = visible) }
    }
}

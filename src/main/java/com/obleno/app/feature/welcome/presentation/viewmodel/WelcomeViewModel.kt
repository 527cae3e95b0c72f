/*
 * Turns welcome events into one-off effects, while the state stays the fixed empty object.
 */
package com.obleno.app.feature.welcome.presentation.viewmodel

import com.obleno.app.common.presentation.viewmode.BaseViewModel

class WelcomeViewModel :
    BaseViewModel<WelcomeContract.Event, WelcomeContract.State, WelcomeContract.Effect>() {

    override fun initialState() = WelcomeContract.State

    /**
     * Because this when is the function's value over a sealed type, a new Event subtype fails to
     * compile until it is handled here.
     */
    override fun handleEvent(event: WelcomeContract.Event): Unit = when (event) {
        is WelcomeContract.Event.OnNextButtonClick -> setEffect {
            WelcomeContract.Effect.NavigateToRegions
        }
    }
}

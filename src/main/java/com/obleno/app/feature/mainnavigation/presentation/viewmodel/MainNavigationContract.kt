/*
 * Declares the state, event and effect types built on BaseViewModel's contracts: states choose a
 * starting route, events carry lifecycle changes, and effects carry one-off alarm lists.
 */
package com.obleno.app.feature.mainnavigation.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.navigation.Route

object MainNavigationContract {
  sealed interface State : BaseViewModel.ViewState {
    /**
     * Null only in Idle, meaning no start route yet: LoggedInState always gives Home,
     * AnonymousState always Welcome.
     */
    val initialRoute: Route?

    data object Idle : State {
      override val initialRoute: Route? = null
    }

    data class LoggedInState(val user: User) : State {
      override val initialRoute: Route = Route.Home
    }

    data object AnonymousState : State {
      override val initialRoute: Route = Route.Welcome
    }

  }

  sealed interface Event : BaseViewModel.ViewEvent {
    data class OnLifecycleEvent(val lifecycleEvent: Lifecycle.Event) : Event
  }

  sealed interface Effect : BaseViewModel.ViewSideEffect {
    data class NavigateToAlarm(val alarms: List<Alarm>) : Effect
  }
}

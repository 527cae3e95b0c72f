/*
 * Gives screen view models a shared loop of events, state and one-off effects. onEvent re-emits
 * each event on a shared flow that a coroutine, started in init, collects and hands to handleEvent
 * in order. State is held in a flow seeded by initialState on first read, and reducers applied to
 * the current value replace it. Effects go through a channel exposed as a flow, and all coroutines
 * run in viewModelScope.
 */
package com.obleno.app.common.presentation.viewmode

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

/**
 * While false, log never invokes its message lambdas, so building log strings costs nothing.
 */
private const val LOGGING_ENABLED = false

abstract class BaseViewModel<Event : BaseViewModel.ViewEvent, UiState : BaseViewModel.ViewState, Effect : BaseViewModel.ViewSideEffect> :
    ViewModel(),
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    // Ui state
    private val _viewState: MutableStateFlow<UiState> by lazy {
        MutableStateFlow(initialState())
    }
    val viewState: StateFlow<UiState> by lazy { _viewState.asStateFlow() }

    private val _event: MutableSharedFlow<Event> = MutableSharedFlow()

    // Effects
    private val _effect: Channel<Effect> = Channel()
    /**
     * receiveAsFlow delivers each effect to only one collector, even if several are collecting.
     */
    val effect = _effect.receiveAsFlow()

    // TODO: Do we need this complexity?
    private val stateMutex = Mutex()

    init {
        log { "init" }
        subscribeToEvents()
    }

    private fun subscribeToEvents() =
        viewModelScope.launch { _event.collect { handleEvent(it) } }

    fun onEvent(event: Event) =
        viewModelScope.launch {
            log { "onEvent: $event" }
            _event.emit(event)
        }

    protected fun setState(reducer: UiState.() -> UiState) = updateState(reducer)

    /**
     * Reading, reducing and writing are separate steps, so concurrent callers can overwrite each
     * other's result unless they go through the mutex variant below.
     */
    private fun updateState(reducer: UiState.() -> UiState) {
        val newState = viewState.value.reducer()
        log { "setState: $newState" }
        _viewState.value = newState
    }

    suspend fun CoroutineScope.setState(reducer: UiState.() -> UiState) {
        // Throws CancellationException if the calling scope is already cancelled, so a cancelled
        // job writes no state.
        ensureActive()
        stateMutex.withLock {
            updateState(reducer)
        }
    }

    protected fun setEffect(builder: () -> Effect) {
        // The builder runs now, on the caller's thread. Because Channel() is a rendezvous channel,
        // the launched send waits until a collector receives the effect.
        val effectValue = builder()
        viewModelScope.launch {
            log { "setEffect: $effectValue" }
            _effect.send(effectValue)
        }
    }

    protected abstract fun initialState(): UiState

    protected abstract fun handleEvent(event: Event)

    private fun log(message: () -> String) {
        if (LOGGING_ENABLED) {
            Log.d(
                this@BaseViewModel.javaClass.simpleName,
                message.invoke(),
            )
        }
    }

    interface ViewEvent
    interface ViewState
    interface ViewSideEffect
}

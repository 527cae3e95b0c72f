/*
 * Drives the developer settings screen: it loads the settings info when created, turns back and
 * environment-button events straight into effects, and on an environment pick stores it, reloads
 * the info and hides the list. Use cases are resolved lazily on first use, and failures are only
 * logged, leaving the state unchanged.
 */
package com.obleno.app.feature.devsettings.presentation.viewmodel

import androidx.lifecycle.viewModelScope

import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.presentation.viewmode.BaseViewModel
import com.obleno.app.feature.devsettings.domain.usecase.GetDevSettingsInfoUseCase
import com.obleno.app.feature.devsettings.domain.usecase.SetEnvironmentUseCase

import kotlinx.coroutines.launch

import timber.log.Timber

class DevSettingsViewModel(
    private val getDevSettingsInfoUseCase: Lazy<GetDevSettingsInfoUseCase>,
    private val setEnvironmentUseCase: Lazy<SetEnvironmentUseCase>,
) : BaseViewModel<
        DevSettingsContract.Event,
        DevSettingsContract.State,
        DevSettingsContract.Effect,
        >() {

    /**
     * Loading starts as soon as the view model is created, without waiting for any event from the
     * screen.
     */
    init {
        getDevSettingsInfo()
    }

    override fun initialState(): DevSettingsContract.State {
        return DevSettingsContract.State()
    }

    override fun handleEvent(event: DevSettingsContract.Event) {
        when (event) {
            DevSettingsContract.Event.OnBackButtonClick -> {
                setEffect {
                    DevSettingsContract.Effect.NavigateBack
                }
            }

            DevSettingsContract.Event.OnEnvironmentButtonClick -> {
                setEffect {
                    DevSettingsContract.Effect.ShowEnvironmentList
                }
            }

            is DevSettingsContract.Event.OnEnvironmentSelect -> {
                onEnvironmentSelect(event.environment)
            }
        }
    }

    /**
     * On failure the previous info is kept, so the screen keeps showing the old info or none.
     */
    private fun getDevSettingsInfo() {
        viewModelScope.launch {
            getDevSettingsInfoUseCase.value()
                .onSuccess { info ->
                    setState {
                        copy(
                            info = info,
                        )
                    }
                }.onFailure { exception ->
                    Timber.w(exception, "Failed to get dev settings info")
                }
        }
    }

    private fun onEnvironmentSelect(environment: EnvironmentLocal) {
        viewModelScope.launch {
            // The list is hidden only after a successful save; on failure it stays open and
            // nothing is reloaded.
            setEnvironmentUseCase.value(environment)
                .onSuccess {
                    // Reload the info so the newly selected environment is shown
                    getDevSettingsInfo()
                    // getDevSettingsInfo launches its own coroutine, so this hide effect is sent
                    // without waiting for the reload to finish.
                    setEffect {
                        DevSettingsContract.Effect.HideEnvironmentList
                    }
                }.onFailure { exception ->
                    Timber.w(exception, "Failed to set environment")
                }
        }
    }
}

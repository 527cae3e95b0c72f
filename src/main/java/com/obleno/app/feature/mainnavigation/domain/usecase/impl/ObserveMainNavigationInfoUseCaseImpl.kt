package com.obleno.app.feature.mainnavigation.domain.usecase.impl

import com.obleno.app.feature.mainnavigation.domain.model.MainNavigationInfo
import com.obleno.app.feature.mainnavigation.domain.repository.MainNavigationRepository
import com.obleno.app.feature.mainnavigation.domain.usecase.ObserveMainNavigationInfoUseCase

import kotlin.Lazy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Default implementation of [ObserveMainNavigationInfoUseCase].
 *
 */
internal class ObserveMainNavigationInfoUseCaseImpl(
    private val repository: Lazy<MainNavigationRepository>,
) : ObserveMainNavigationInfoUseCase {

    override operator fun invoke(): Flow<MainNavigationInfo> {
        // The lazy repository is resolved when invoke is called, not at collection. Each emitted
        // user, or null when none is stored, maps to one MainNavigationInfo.
        return repository.value
            .observeCurrentUser()
            .map { MainNavigationInfo(it) }
    }
}

package com.obleno.app.feature.mainnavigation.domain.usecase

import com.obleno.app.feature.mainnavigation.domain.model.MainNavigationInfo

import kotlinx.coroutines.flow.Flow

/**
 * A use case to observe [MainNavigationInfo].
 *
 */
interface ObserveMainNavigationInfoUseCase {
    /**
     * Returns a flow that represents the main navigation info that can be observed.
     *
     * @return a flow of [MainNavigationInfo]
     */
    operator fun invoke(): Flow<MainNavigationInfo>
}

/*
 * Reads the developer settings from the repository and returns them wrapped in a Result instead of
 * throwing.
 */
package com.obleno.app.feature.devsettings.domain.usecase.impl

import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo
import com.obleno.app.feature.devsettings.domain.repository.DevSettingsRepository
import com.obleno.app.feature.devsettings.domain.usecase.GetDevSettingsInfoUseCase

class GetDevSettingsInfoUseCaseImpl(
    private val repository: Lazy<DevSettingsRepository>
) : GetDevSettingsInfoUseCase {

    /**
     * The repository is resolved on first use, and runCatching turns any error, including one from
     * that resolution, into a failure.
     */
    override suspend fun invoke(): Result<DevSettingsInfo> =
        runCatching { repository.value.getDevSettingsInfo() }
}

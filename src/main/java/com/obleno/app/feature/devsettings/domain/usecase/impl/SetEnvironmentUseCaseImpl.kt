/*
 * Passes the chosen environment to the repository and reports the outcome as a Result instead of
 * throwing.
 */
package com.obleno.app.feature.devsettings.domain.usecase.impl

import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.feature.devsettings.domain.repository.DevSettingsRepository
import com.obleno.app.feature.devsettings.domain.usecase.SetEnvironmentUseCase

class SetEnvironmentUseCaseImpl(
    private val repository: Lazy<DevSettingsRepository>
) : SetEnvironmentUseCase {

    /**
     * The repository is resolved on first use, and runCatching turns any error, including one from
     * that resolution, into a failure.
     */
    override suspend fun invoke(environment: EnvironmentLocal): Result<Unit> =
        runCatching { repository.value.setEnvironment(environment) }
}

/*
 * Contract for switching the active environment, with success or failure returned as a Result.
 */
package com.obleno.app.feature.devsettings.domain.usecase

import com.obleno.app.common.data.local.model.EnvironmentLocal

interface SetEnvironmentUseCase {

    suspend operator fun invoke(environment: EnvironmentLocal): Result<Unit>
}

/*
 * Returns the repository's permissions snapshot as a Result; the lazy repository is resolved on
 * the first call, and anything thrown there or by the read becomes a failure.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.alarm.domain.usecase.GetPermissionsStateUseCase

internal class GetPermissionsStateUseCaseImpl(
    private val repository: Lazy<PermissionRepository>
) : GetPermissionsStateUseCase {

    override suspend operator fun invoke(): Result<PermissionsState> = runCatching {
        repository.value.getPermissionsState()
    }
}

/*
 * Use-case contract that returns the permissions snapshot as a Result, so callers handle failure
 * without catching.
 */
package com.obleno.app.feature.alarm.domain.usecase

import com.obleno.app.feature.alarm.domain.model.PermissionsState

interface GetPermissionsStateUseCase {
    /**
     * Returns the current permissions state.
     */
    suspend operator fun invoke(): Result<PermissionsState>
}

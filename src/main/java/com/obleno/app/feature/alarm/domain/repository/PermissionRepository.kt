/*
 * Synchronous permissions snapshot, which GetPermissionsStateUseCaseImpl wraps in a Result.
 */
package com.obleno.app.feature.alarm.domain.repository

import com.obleno.app.feature.alarm.domain.model.PermissionsState

interface PermissionRepository {
    fun getPermissionsState(): PermissionsState
}

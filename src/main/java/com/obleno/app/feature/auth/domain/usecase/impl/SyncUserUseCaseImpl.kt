package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase
import timber.log.Timber

class SyncUserUseCaseImpl(
    private val authRepository: Lazy<AuthRepository>,
    private val permissionRepository: Lazy<PermissionRepository>,
) : SyncUserUseCase {
    override suspend operator fun invoke(): Result<Unit> = runCatching {
        Timber.d("Sync user")
        // Having no stored user counts as success, so callers get no error.
        val user = authRepository.value.getUser() ?: run {
            Timber.d("Skip to sync user because user is null")
            return@runCatching
        }
        val permissionsState = permissionRepository.value.permissionsState
        authRepository.value.syncUser(permissionsState)
    }.onFailure {
        Timber.e(it, "Failed to sync user")
    }
}

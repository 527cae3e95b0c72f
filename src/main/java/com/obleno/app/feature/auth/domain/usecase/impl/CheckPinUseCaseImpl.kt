/*
 * Checks a PIN for the given user, falling back to the stored one, then stores the verified user,
 * syncs it and starts the alarm service in that order; a throw at any step skips the rest and is
 * returned as a failed Result.
 */
package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.CheckPinUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase

class CheckPinUseCaseImpl(
    private val repository: Lazy<AuthRepository>,
    private val syncUserUseCase: Lazy<SyncUserUseCase>,
    private val startAlarmServiceUseCase: Lazy<StartAlarmServiceUseCase>
) : CheckPinUseCase {
    override suspend fun invoke(user: User?, pin: String): Result<User> {
        return runCatching {
            val repo = repository.value
            // If the caller passes null and no user is stored, this fails with "User not found".
            val userToAuthenticate = user
                ?: repo.getUser()
                ?: error("User not found")
            val authenticatedUser = repo.checkPin(userToAuthenticate, pin)
            repo.setUser(authenticatedUser)
            syncUserUseCase.value.invoke()
            startAlarmServiceUseCase.value.invoke()
            authenticatedUser
        }
    }
}

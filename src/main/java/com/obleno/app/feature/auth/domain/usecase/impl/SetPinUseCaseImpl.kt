/*
 * Sets a PIN through the repository, stores the user it returns, then syncs the user and starts
 * the alarm service. On success the result holds the user from setPin.
 */
package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.alarm.domain.usecase.StartAlarmServiceUseCase
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.SetPinUseCase
import com.obleno.app.feature.auth.domain.usecase.SyncUserUseCase

class SetPinUseCaseImpl(
    private val repository: Lazy<AuthRepository>,
    private val syncUserUseCase: Lazy<SyncUserUseCase>,
    private val startAlarmServiceUseCase: Lazy<StartAlarmServiceUseCase>,
) : SetPinUseCase {
    override suspend operator fun invoke(user: User, pin: String): Result<User> = runCatching {
        // The also steps run in order, and an exception in any of them becomes a failure even
        // though earlier steps have already run.
        repository.value
            .setPin(user, pin)
            .also { repository.value.setUser(it) }
            .also { syncUserUseCase.value() }
            .also { startAlarmServiceUseCase.value() }
    }
}

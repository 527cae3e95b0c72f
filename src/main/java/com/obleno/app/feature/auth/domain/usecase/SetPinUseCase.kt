/*
 * Sets a pin for a non-null user, returning a User or the failure in Result.
 */
package com.obleno.app.feature.auth.domain.usecase

import com.obleno.app.common.domain.model.User

interface SetPinUseCase {
    suspend operator fun invoke(user: User, pin: String): Result<User>
}

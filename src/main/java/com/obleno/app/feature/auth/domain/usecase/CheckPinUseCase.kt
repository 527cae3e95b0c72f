/*
 * Checks a pin for a possibly null user; the outcome comes back in Result.
 */
package com.obleno.app.feature.auth.domain.usecase

import com.obleno.app.common.domain.model.User

interface CheckPinUseCase {
    suspend operator fun invoke(user: User?, pin: String): Result<User>
}

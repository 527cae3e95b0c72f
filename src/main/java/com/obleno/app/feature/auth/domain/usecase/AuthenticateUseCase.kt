package com.obleno.app.feature.auth.domain.usecase

import com.obleno.app.common.domain.model.User

interface AuthenticateUseCase {
    /**
     * The authenticated User or the failure comes back in Result.
     */
    suspend operator fun invoke(email: String, password: String): Result<User>
}

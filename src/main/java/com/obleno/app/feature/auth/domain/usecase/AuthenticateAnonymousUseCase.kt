/*
 * Anonymous sign-in from a token string; the User or failure comes back in Result.
 */
package com.obleno.app.feature.auth.domain.usecase

import com.obleno.app.common.domain.model.User

interface AuthenticateAnonymousUseCase {
    suspend operator fun invoke(token: String): Result<User>
}

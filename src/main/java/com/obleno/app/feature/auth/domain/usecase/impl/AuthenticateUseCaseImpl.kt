/*
 * Signs in with email and password after resetting the repository's certificate, and returns the
 * user in a Result, with any thrown exception as a failure.
 */
package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.AuthenticateUseCase

class AuthenticateUseCaseImpl(
    private val repository: Lazy<AuthRepository>
) : AuthenticateUseCase {
    override suspend fun invoke(email: String, password: String): Result<User> {
        return runCatching {
            val authRepository = repository.value
            // If this throws, authenticate is never called.
            authRepository.resetCertificateWithKey()
            authRepository.authenticate(email, password)
        }
    }
}

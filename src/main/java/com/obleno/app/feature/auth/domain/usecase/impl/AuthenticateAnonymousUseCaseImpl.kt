/*
 * Signs in anonymously with a token: it reads the current permissions state, authenticates with
 * both, stores the returned user and returns it in a Result. Any exception thrown along the way
 * becomes a failure.
 */
package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.AuthenticateAnonymousUseCase

class AuthenticateAnonymousUseCaseImpl(
    private val authRepository: Lazy<AuthRepository>,
    private val permissionRepository: Lazy<PermissionRepository>
) : AuthenticateAnonymousUseCase {
    override suspend fun invoke(token: String): Result<User> {
        return runCatching {
            val authRepo = authRepository.value
            // Permission state is read first and passed with the token, so authentication gets the
            // current permissions state.
            val permissionsState = permissionRepository.value.getPermissionsState()
            val user = authRepo.authenticateAnonymous(token, permissionsState)
            // The user is stored only after authentication returns, so a failed sign-in leaves the
            // stored user unchanged.
            authRepo.setUser(user)
            user
        }
    }
}

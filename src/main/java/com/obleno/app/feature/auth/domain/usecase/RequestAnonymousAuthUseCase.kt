/*
 * Takes no input and yields a MessagingToken for anonymous auth inside a Result.
 */
package com.obleno.app.feature.auth.domain.usecase

import com.obleno.app.feature.auth.domain.model.MessagingToken

interface RequestAnonymousAuthUseCase {
    suspend operator fun invoke(): Result<MessagingToken>
}

/*
 * Picks a push messaging token from the repository, requests anonymous auth with it and returns
 * that token as a Result. Any exception thrown by the repository calls becomes a failed Result
 * instead of propagating.
 */
package com.obleno.app.feature.auth.domain.usecase.impl

import com.obleno.app.feature.auth.domain.model.MessagingToken
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import com.obleno.app.feature.auth.domain.usecase.RequestAnonymousAuthUseCase
import timber.log.Timber

class RequestAnonymousAuthUseCaseImpl(
    private val repository: Lazy<AuthRepository>,
) : RequestAnonymousAuthUseCase {
    override suspend fun invoke(): Result<MessagingToken> = runCatching {
        // Firebase token is preferred, RuStore token is the fallback
        val messagingToken = with(repository.value) {
            getFirebaseToken()?.let { MessagingToken.Firebase(it) }
                ?: MessagingToken.RuStore(getRuStoreToken() ?: error("Failed to get any messaging token"))
        }
        Timber.d("Request anonymous auth with ${messagingToken::class.simpleName} token")
        repository.value.requestAnonymousAuth(messagingToken)
        messagingToken
    }
}

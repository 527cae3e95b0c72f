/*
 * Adds the stored auth token to requests that lack an Authorization header, sends them on, and
 * turns every 401 response into an UnauthorizedError after an optional synchronous logout.
 */
package com.obleno.app.common.data.remote.client.interceptor

import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.client.UnauthorizedError
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthInterceptor(
    private val localStore: Lazy<LocalStore>,
    private val logoutUseCase: Lazy<LogoutUseCase>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // True only when the caller already set a non-blank header; a 401 on such a request skips
        // logout.
        val isAuthorized = !chain.request().header(HEADER_AUTHORIZATION).isNullOrBlank()
        if (!isAuthorized) {
            // With no stored user or token, the request goes out without the header.
            localStore.value.user.value?.authToken?.let {
                request.addHeader(HEADER_AUTHORIZATION, it)
            }
        }
        val response = chain.proceed(request.build())
        handleError(response, isAuthorized)
        return response
    }

    private fun handleError(response: Response, isAuthorized: Boolean) {
        when (response.code) {
            // Any code other than 401 returns the response unchanged.
            CODE_UNAUTHORIZED_ERROR -> handleUnauthorizedError(response, isAuthorized)
        }
    }

    private fun handleUnauthorizedError(response: Response, isAuthorized: Boolean) {
        Timber.d("Handle unauthorized error")
        // Выход выполняется, только если заголовок был подставлен из локального хранилища
        if (!isAuthorized) {
            // Blocks the OkHttp thread until logout finishes, because intercept is not suspending.
            runBlocking {
                logoutUseCase.value.invoke()
                    .onSuccess { Timber.d("Auto-logout success") }
                    .onFailure { Timber.e(it, "Auto-logout failed") }
            }
        }
        // Thrown after every 401, with the body text when present, else the status message.
        throw UnauthorizedError(response.body?.string() ?: response.message)
    }

    companion object {
        private const val CODE_UNAUTHORIZED_ERROR = 401
        const val HEADER_AUTHORIZATION = "Authorization"
    }
}

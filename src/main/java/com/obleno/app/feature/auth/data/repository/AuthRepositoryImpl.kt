/*
 * Implements authentication and user persistence on top of the remote API client, the local store
 * and the Firebase and RuStore push SDKs, with each public method switching to the IO dispatcher.
 * Email login, PIN setting and PIN checks call the API and return an updated User, and PINs are
 * remembered locally only as a SHA-256 hash. Anonymous login needs two calls in order:
 * requestAnonymousAuth saves the messaging token in memory, and authenticateAnonymous later reads
 * it and fails if it is absent. Anonymous login and syncUser build the same user body from
 * permissions, the stored regions and both push tokens.
 */
package com.obleno.app.feature.auth.data.repository

import android.content.Context
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessaging
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.UserMapper
import com.obleno.app.common.data.mapper.toDomain
import com.obleno.app.common.data.mapper.toLocal
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.data.remote.resource.AuthBodyResource
import com.obleno.app.common.data.remote.resource.PinBodyResource
import com.obleno.app.common.domain.model.User
import com.obleno.app.common.ext.sha256
import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.auth.data.mapper.AnonymousAuthMapper
import com.obleno.app.feature.auth.data.mapper.AuthMapper
import com.obleno.app.feature.auth.data.mapper.MessagingTokenMapper
import com.obleno.app.feature.auth.data.mapper.UserBodyMapper
import com.obleno.app.feature.auth.data.mapper.toDomain as toAuthDomain
import com.obleno.app.feature.auth.domain.model.MessagingToken
import com.obleno.app.feature.auth.domain.repository.AuthRepository
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import ru.rustore.sdk.pushclient.RuStorePushClient
import timber.log.Timber

/**
 * Dependencies are held as Lazy and resolved only when a method first reads their value.
 */
class AuthRepositoryImpl(
    private val context: Context,
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val localStore: Lazy<LocalStore>,
    private val authMapper: Lazy<AuthMapper>,
    private val userMapper: Lazy<UserMapper>,
    private val messagingTokenMapper: Lazy<MessagingTokenMapper>,
    private val anonymousAuthMapper: Lazy<AnonymousAuthMapper>,
    private val userBodyMapper: Lazy<UserBodyMapper>,
) : AuthRepository {

    /**
     * Written only by requestAnonymousAuth and read only by authenticateAnonymous; it lives in
     * memory, so a new instance starts with null.
     */
    private var anonymousMessagingToken: MessagingToken? = null

    /**
     * Resolved on the first readUri call rather than at construction.
     */
    private val contentResolver by lazy { context.contentResolver }

    override suspend fun authenticate(
        email: String,
        password: String,
    ): User = withContext(coroutineDispatchers.value.io) {
        // Wraps the credentials in a request body and maps the API response to a User through
        // authMapper.
        AuthBodyResource(email = email, password = password)
            .let { authBody ->
                apiClientHolder.value.apiClient
                    .auth(authBody = authBody)
                    .toAuthDomain(mapper = authMapper.value)
            }
    }

    override suspend fun authenticateAnonymous(
        token: String,
        permissionsState: PermissionsState,
    ): User = withContext(coroutineDispatchers.value.io) {
        // The two push tokens are fetched one after the other, and either may be null because
        // failures are logged rather than thrown. A null region set becomes an empty list.
        // checkNotNull throws IllegalStateException when requestAnonymousAuth has not run on this
        // instance.
        val body = userBodyMapper.value.toBody(
            permissionsState = permissionsState,
            regionsIds = localStore.value.currentRegions.value.orEmpty().toList(),
            firebaseToken = getFirebaseToken(),
            ruStoreToken = getRuStoreToken(),
        )
            .let { userBody ->
                anonymousAuthMapper.value.toBody(
                    messagingToken = checkNotNull(anonymousMessagingToken) {
                        "Messaging token is null"
                    },
                    userBody = userBody,
                )
            }

        // check throws IllegalStateException when success is false. On success the User gets the
        // server token and hasPinCode true but no local hash. Without a hash, checkPin has no
        // offline fallback for this user until a PIN set or check succeeds online.
        apiClientHolder.value.apiClient
            .anonymousAuth(
                authToken = token,
                body = body,
            )
            .let { response ->
                check(response.success) {
                    "Anonymous authentication is not successful"
                }

                User(
                    authToken = response.data.token,
                    hasPinCode = true,
                    pinHash = null,
                )
            }
    }

    /**
     * Returns null when the resolver yields no stream. Otherwise it reads the whole content as
     * UTF-8, and use closes the reader.
     */
    override suspend fun readUri(uri: Uri): String? = withContext(coroutineDispatchers.value.io) {
        contentResolver.openInputStream(uri)?.let { inputStream ->
            InputStreamReader(inputStream, Charsets.UTF_8).use { it.readText() }
        }
    }

    override suspend fun resetCertificateWithKey() = withContext(coroutineDispatchers.value.io) {
        // Passing null clears the stored certificate.
        localStore.value.setCertificateWithKey(null)
    }

    override suspend fun setPin(
        user: User,
        pin: String,
    ): User = withContext(coroutineDispatchers.value.io) {
        // Replaces the auth token with the one the server returns and records the PIN hash, which
        // is what later enables checkPin's offline fallback.
        apiClientHolder.value.apiClient
            .setPin(
                authToken = user.authToken,
                pinBody = PinBodyResource(
                    pin = pin,
                ),
            )
            .let { authResponse ->
                user.copy(
                    authToken = authResponse.token,
                    pinHash = pin.sha256(),
                )
            }
    }

    override suspend fun checkPin(
        user: User,
        pin: String,
    ): User = withContext(coroutineDispatchers.value.io) {
        // When the server accepts the PIN, the user gets the new token and a refreshed hash.
        try {
            apiClientHolder.value.apiClient
                .checkPin(
                    authToken = user.authToken,
                    pinBody = PinBodyResource(
                        pin = pin,
                    ),
                )
                .let { pinResponse ->
                    user.copy(
                        authToken = pinResponse.token,
                        pinHash = pin.sha256(),
                    )
                }
        } catch (e: Exception) {
            // On any failure, the stored hash decides the result. For example, if the server is
            // unreachable and the stored hash equals sha256("1234"), entering "1234" returns the
            // user unchanged with the old token. Entering "0000" rethrows the original exception.
            if (user.pinHash != null) {
                Timber.w(e, "PIN check failed. Verifying local PIN hash")
                if (user.pinHash != pin.sha256()) {
                    Timber.w("Local PIN hash check failed")
                    throw e
                } else {
                    Timber.d("Local PIN hash check succeeded")
                    user
                }
            } else {
                // With no stored hash there is nothing to compare, so the API error propagates.
                throw e
            }
        }
    }

    /**
     * A null user clears the stored user.
     */
    override suspend fun setUser(user: User?) = withContext(coroutineDispatchers.value.io) {
        localStore.value.setUser(user?.toLocal(mapper = userMapper.value))
    }

    override suspend fun getUser(): User? = withContext(coroutineDispatchers.value.io) {
        localStore.value.user.value?.toDomain(mapper = userMapper.value)
    }

    override suspend fun getFirebaseToken(): String? = withContext(coroutineDispatchers.value.io) {
        // suspendCoroutine bridges the Task callback into a suspend call. A failed task resumes
        // with null, so callers build their bodies without a Firebase token instead of failing.
        suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    Timber.w(task.exception, "Failed to get Firebase token")
                    continuation.resume(null)
                }
            }
        }
    }

    override suspend fun getRuStoreToken(): String? = withContext(coroutineDispatchers.value.io) {
        // Same bridging as the Firebase case, but with separate success and failure listeners; a
        // failure resumes with null.
        suspendCoroutine { continuation ->
            RuStorePushClient.getToken()
                .addOnSuccessListener { token ->
                    continuation.resume(token)
                }
                .addOnFailureListener { error ->
                    Timber.w(error, "Failed to get RuStore token")
                    continuation.resume(null)
                }
        }
    }

    override suspend fun syncUser(permissionsState: PermissionsState) =
        withContext(coroutineDispatchers.value.io) {
            // Builds the same body as anonymous login but without the messaging-token wrapper, and
            // sends it with no explicit auth token argument.
            val body = userBodyMapper.value.toBody(
                permissionsState = permissionsState,
                regionsIds = localStore.value.currentRegions.value.orEmpty().toList(),
                firebaseToken = getFirebaseToken(),
                ruStoreToken = getRuStoreToken(),
            )

            apiClientHolder.value.apiClient
                .syncUser(body = body)
                .let { response ->
                    check(response.success) {
                        "Sync user is not successful"
                    }
                }
        }

    override suspend fun requestAnonymousAuth(
        token: MessagingToken,
    ) = withContext(coroutineDispatchers.value.io) {
        // The token is saved before the request, so it is kept even when the request fails or
        // check throws.
        anonymousMessagingToken = token

        val body = messagingTokenMapper.value.toBody(token)

        apiClientHolder.value.apiClient
            .requestAnonymousToken(
                body = body,
            )
            .let { response ->
                check(response.success) {
                    "Request anonymous auth is not successful"
                }
            }
    }
}

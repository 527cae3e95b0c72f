/*
 * Declares the suspend operations the auth domain needs from its data side: push token lookup,
 * email and anonymous sign-in, pin set and check, stored user access, certificate reset, URI
 * reading and user sync. Sign-in and pin calls hand back a User, while setUser accepts null.
 */
package com.obleno.app.feature.auth.domain.repository

import android.net.Uri
import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.auth.domain.model.MessagingToken

interface AuthRepository {

    /**
     * Both token getters may return null, so callers must cope with a missing token for either
     * service.
     */
    suspend fun getFirebaseToken(): String?

    suspend fun getRuStoreToken(): String?

    suspend fun authenticate(
        email: String,
        password: String
    ): User

    suspend fun authenticateAnonymous(
        token: String,
        permissionsState: PermissionsState,
    ): User

    suspend fun requestAnonymousAuth(token: MessagingToken)

    suspend fun setPin(
        user: User,
        pin: String
    ): User

    suspend fun checkPin(
        user: User,
        pin: String
    ): User

    suspend fun getUser(): User?

    suspend fun setUser(user: User?)

    suspend fun resetCertificateWithKey()

    suspend fun readUri(uri: Uri): String?

    suspend fun syncUser(permissionsState: PermissionsState)
}

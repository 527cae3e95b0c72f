/*
 * Serializable body sending a push token and its push service under the JSON keys "_pid" and
 * "_dt".
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonymousTokenBodyResource(
    @SerialName("_pid")
    val pushToken: String,
    @SerialName("_dt")
    val pushService: PushService,
) {
    /**
     * Constants serialize as "firebase" and "rustore", not as their Kotlin names.
     */
    @Serializable
    enum class PushService {
        @SerialName("firebase")
        FIREBASE,

        @SerialName("rustore")
        RU_STORE,
    }
}

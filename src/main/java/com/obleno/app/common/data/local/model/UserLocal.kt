/*
 * Stores a user's auth token and PIN state as a serializable record with snake_case keys.
 */
package com.obleno.app.common.data.local.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pinHash defaults to null, so input without a pin_hash key still decodes.
 */
@Serializable
data class UserLocal(
    @SerialName("auth_token") val authToken: String,
    @SerialName("has_pin_code") val hasPinCode: Boolean,
    @SerialName("pin_hash") val pinHash: String? = null
)

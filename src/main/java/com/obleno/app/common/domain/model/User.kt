/*
 * Serializable user record with an auth token, a PIN flag and an optional PIN hash.
 */
package com.obleno.app.common.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val authToken: String,
    val hasPinCode: Boolean,
    val pinHash: String?,
)

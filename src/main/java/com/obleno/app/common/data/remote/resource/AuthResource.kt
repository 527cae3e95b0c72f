/*
 * Decodes a token from the JSON key _t and a PIN-code flag from has_pin_code.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthResource(
    @SerialName("_t")
    val token: String,
    @SerialName("has_pin_code")
    val hasPinCode: Boolean,
)

/*
 * Wraps a PIN for a JSON body; @SerialName writes it under the key pincode, not pin.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PinBodyResource(
    @SerialName("pincode")
    val pin: String,
)

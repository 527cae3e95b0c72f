/*
 * Wraps one string payload, serialized under the JSON key "_enc", for use as a request body.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBodyResource(
    @SerialName("_enc") val data: String,
)

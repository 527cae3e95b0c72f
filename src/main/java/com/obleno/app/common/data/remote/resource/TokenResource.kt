/*
 * Holds one token string, serialized by kotlinx.serialization under the key "_t".
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenResource(
    @SerialName("_t")
    val token: String
)

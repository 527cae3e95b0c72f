/*
 * Serializable payload holding a single token, read from the JSON key "_t".
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonymousAuthResource(
    @SerialName("_t")
    val token: String,
)

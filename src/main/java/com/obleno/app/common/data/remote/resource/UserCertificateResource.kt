/*
 * Serializable pair of certificate and key strings, stored under the short serialized names given
 * by SerialName.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserCertificateResource(
    @SerialName("_c") val certificate: String,
    @SerialName("_k") val key: String
)

/*
 * Generic serializable wrapper pairing a response payload of type T with a success flag and two
 * optional strings.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userCertificate is read from and written to the serialized key "_uc", not its property name.
 */
@Serializable
data class ResponseResource<T>(
    val success: Boolean,
    val data: T,
    val appConfig: String?,
    @SerialName("_uc")
    val userCertificate: String?,
) {
}

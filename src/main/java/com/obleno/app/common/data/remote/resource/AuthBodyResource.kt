/*
 * Serializable email and password pair, encoded under the property names themselves.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class AuthBodyResource(
    val email: String,
    val password: String,
)

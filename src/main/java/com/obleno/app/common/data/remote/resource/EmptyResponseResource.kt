/*
 * Serializable response that carries nothing but a boolean success flag.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class EmptyResponseResource(val success: Boolean)

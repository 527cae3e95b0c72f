/*
 * Serializes a list of id strings under the key ids; an empty list goes out as [].
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class ReadManyAlarmsBodyResource(
    val ids: List<String>,
)

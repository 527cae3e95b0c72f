/*
 * Serializes one id string as a JSON object with the single key id.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class ReadAlarmBodyResource(
    val id: String,
)

/*
 * Holds one alarm record decoded by kotlinx.serialization, mapping JSON keys such as _id,
 * typeAlarm, typeSound, filePath and date to Kotlin property names.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding; only sound and fileUrl
 * accept a null value.
 */
@Serializable
data class AlarmResource(
    @SerialName("_id")
    val id: String,
    val title: String,
    val body: String,

    @SerialName("typeAlarm")
    val type: String,

    @SerialName("typeSound")
    val sound: String?,

    @SerialName("filePath")
    val fileUrl: String?,

    val isRead: Boolean,
    val isAlarm: Boolean,

    @SerialName("date")
    val createdAt: String
)

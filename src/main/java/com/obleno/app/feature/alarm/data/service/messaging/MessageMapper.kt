/*
 * Turns a push payload JSON string into a typed IMessage. It first reads the "_tp" field to find
 * the type, then decodes the whole string again as the matching type.
 */
package com.obleno.app.feature.alarm.data.service.messaging

import com.obleno.app.common.data.remote.resource.AlarmResource
import com.obleno.app.feature.alarm.data.service.messaging.message.AlarmMessage
import com.obleno.app.feature.alarm.data.service.messaging.message.AuthenticationMessage
import com.obleno.app.feature.alarm.data.service.messaging.message.IMessage

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

import timber.log.Timber

class MessageMapper {
    /**
     * Lenient and ignores unknown keys, so extra payload fields or unquoted values do not make
     * decoding fail.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        isLenient = true
        encodeDefaults = true
    }

    fun toMessage(messageJson: String): IMessage? {
        try {
            // Decoded as a generic map only to read the type tag; the same string is decoded again
            // below.
            val jsonObject = json.decodeFromString<Map<String, JsonElement>>(messageJson)

            // A missing tag, a JSON null tag or an unrecognised value each falls to else and
            // yields null.
            return when (jsonObject[ARG_MESSAGE_TYPE]?.jsonPrimitive?.contentOrNull) {
                MESSAGE_TYPE_AUTHENTICATION -> json.decodeFromString<AuthenticationMessage>(messageJson)

                MESSAGE_TYPE_ALARM -> AlarmMessage(json.decodeFromString<AlarmResource>(messageJson))

                else -> null
            }
        } catch (ex: Exception) {
            // Any failure, including a payload that is not an object or a tag that is not a
            // primitive, is logged and returned as null.
            Timber.w(ex, "Failed to parse message from json: $messageJson")
            return null
        }
    }

    private companion object {
        const val ARG_MESSAGE_TYPE = "_tp"

        const val MESSAGE_TYPE_AUTHENTICATION = "authentication"
        const val MESSAGE_TYPE_ALARM = "alarm"
    }
}

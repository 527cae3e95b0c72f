/*
 * Moves Alarm values into and out of navigation arguments. Each value becomes JSON from the given
 * Json instance, then UTF-8 bytes, then URL-safe Base64 text that fits in a route or a Bundle. put
 * and serializeAsValue both end in encodeToString, parseValue ends in decodeFromString, and get
 * repeats that decode inline, so every path shares one format.
 */
package com.obleno.app.navigation.ext

import android.os.Bundle

import androidx.navigation.NavType
import androidx.savedstate.read
import androidx.savedstate.write

import com.obleno.app.common.domain.model.Alarm

import kotlin.io.encoding.Base64

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

// Carries an Alarm through navigation arguments as URL-safe Base64 encoded JSON.
class AlarmNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<Alarm>(isNullableAllowed) {

    override fun get(
        bundle: Bundle,
        key: String
    ): Alarm? {
        val alarmBlob = bundle.read { getString(key) }
        val alarmEncodedBytes = Base64.UrlSafe.decode(alarmBlob)
        val alarmDecodedString = alarmEncodedBytes.decodeToString()
        // The nullable serializer lets a stored JSON null come back as null instead of failing.
        return json.decodeFromString(
            deserializer = json.serializersModule.serializer<Alarm>().nullable,
            string = alarmDecodedString
        )
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: Alarm
    ) {
        bundle.write {
            putString(
                key = key,
                value = encodeToString(value)
            )
        }
    }

    private fun decodeFromString(value: String): Alarm {
        val decodedString = Base64.UrlSafe.decode(value).decodeToString()
        return json.decodeFromString(
            deserializer = json.serializersModule.serializer<Alarm>(),
            string = decodedString
        )
    }

    private fun encodeToString(value: Alarm): String {
        val encodedData = json.encodeToString(
            serializer = json.serializersModule.serializer<Alarm>(),
            value = value
        )
        val encodedBytes = encodedData.encodeToByteArray()
        // URL-safe Base64 uses '-' and '_' in place of '+' and '/', so the text needs no escaping
        // inside a route.
        return Base64.UrlSafe.encode(encodedBytes)
    }

    override fun parseValue(value: String): Alarm {
        return decodeFromString(value)
    }

    override fun serializeAsValue(value: Alarm): String {
        return encodeToString(value)
    }
}

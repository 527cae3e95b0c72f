/*
 * Moves User values into and out of navigation arguments. Each value becomes JSON from the given
 * Json instance, then UTF-8 bytes, then URL-safe Base64 text that fits in a route or a Bundle. put
 * and serializeAsValue both end in encodeToString, parseValue ends in decodeFromString, and get
 * repeats that decode inline, so every path shares one format.
 */
package com.obleno.app.navigation.ext

import android.os.Bundle

import androidx.navigation.NavType
import androidx.savedstate.read
import androidx.savedstate.write

import com.obleno.app.common.domain.model.User

import kotlin.io.encoding.Base64

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

// Carries a User through navigation arguments as URL-safe Base64 encoded JSON.
class UserNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<User>(isNullableAllowed) {

    override fun get(
        bundle: Bundle,
        key: String
    ): User? {
        val userBlob = bundle.read { getString(key) }
        val userEncodedBytes = Base64.UrlSafe.decode(userBlob)
        val userDecodedString = userEncodedBytes.decodeToString()
        // The nullable serializer lets a stored JSON null come back as null instead of failing.
        return json.decodeFromString(
            deserializer = json.serializersModule.serializer<User>().nullable,
            string = userDecodedString
        )
    }

    override fun put(
        bundle: Bundle,
        key: String,
        value: User
    ) {
        bundle.write {
            putString(
                key = key,
                value = encodeToString(value)
            )
        }
    }

    private fun decodeFromString(value: String): User {
        val decodedString = Base64.UrlSafe.decode(value).decodeToString()
        return json.decodeFromString(
            deserializer = json.serializersModule.serializer<User>(),
            string = decodedString
        )
    }

    private fun encodeToString(value: User): String {
        val encodedData = json.encodeToString(
            serializer = json.serializersModule.serializer<User>(),
            value = value
        )
        val encodedBytes = encodedData.encodeToByteArray()
        // URL-safe Base64 uses '-' and '_' in place of '+' and '/', so the text needs no escaping
        // inside a route.
        return Base64.UrlSafe.encode(encodedBytes)
    }

    override fun parseValue(value: String): User {
        return decodeFromString(value)
    }

    override fun serializeAsValue(value: User): String {
        return encodeToString(value)
    }
}

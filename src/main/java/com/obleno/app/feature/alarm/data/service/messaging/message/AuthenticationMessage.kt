/*
 * Authentication payload, with the token read from the "_tk" JSON field.
 */
package com.obleno.app.feature.alarm.data.service.messaging.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationMessage(
    @SerialName("_tk")
    val token: String
) : IMessage

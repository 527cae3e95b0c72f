/*
 * Tags a push token string with its issuing service; mappers branch on the subtype.
 */
package com.obleno.app.feature.auth.domain.model

import kotlin.jvm.JvmInline

sealed interface MessagingToken {
    val token: String

    @JvmInline
    value class Firebase(
        override val token: String,
    ) : MessagingToken

    @JvmInline
    value class RuStore(
        override val token: String,
    ) : MessagingToken
}

/*
 * Turns a MessagingToken into the anonymous token body, passing the string through and choosing
 * the push service by the token's subtype.
 */
package com.obleno.app.feature.auth.data.mapper

import com.obleno.app.common.data.remote.resource.AnonymousTokenBodyResource
import com.obleno.app.feature.auth.domain.model.MessagingToken

class MessagingTokenMapper {
    fun toBody(messagingToken: MessagingToken): AnonymousTokenBodyResource =
        AnonymousTokenBodyResource(
            pushToken = messagingToken.token,
            pushService = messagingToken.toPushService(),
        )

    /**
     * The when is exhaustive over the sealed interface, so any new MessagingToken subtype breaks
     * compilation here until it maps to a PushService.
     */
    private fun MessagingToken.toPushService(): AnonymousTokenBodyResource.PushService =
        when (this) {
            is MessagingToken.Firebase -> AnonymousTokenBodyResource.PushService.FIREBASE
            is MessagingToken.RuStore -> AnonymousTokenBodyResource.PushService.RU_STORE
        }
}

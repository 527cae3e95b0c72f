/*
 * Receives RuStore push callbacks and forwards each one to the same MessageHandler the Firebase
 * service uses, tagged with the "RuStore" source name.
 */
package com.obleno.app.feature.alarm.data.service.messaging

import org.koin.android.ext.android.inject

import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

import timber.log.Timber

class RuMessagingService : RuStoreMessagingService() {
    /**
     * Resolved lazily from Koin the first time a callback touches it.
     */
    private val messageHandler: MessageHandler by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("RuMessagingService: new token received -> $token")
        // As with Firebase, only the source name is passed on, not the token.
        messageHandler.onNewToken(SERVICE_NAME)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d("RuMessagingService: on message received -> ${message.data}")
        messageHandler.onMessageReceived(SERVICE_NAME, message.data)
    }

    private companion object {
        const val SERVICE_NAME = "RuStore"
    }
}

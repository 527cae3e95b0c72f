/*
 * Receives Firebase push callbacks and forwards each one to the injected MessageHandler, tagged
 * with the "Firebase" source name.
 */
package com.obleno.app.feature.alarm.data.service.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.koin.android.ext.android.inject

import timber.log.Timber

class FBMessagingService : FirebaseMessagingService() {
    /**
     * Koin's inject() resolves this lazily on first use, so a MessageHandler definition must be
     * loaded before any callback arrives.
     */
    private val messageHandler: MessageHandler by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d("FBMessagingService: on message received -> ${message.data}")
        messageHandler.onMessageReceived(SERVICE_NAME, message.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("FBMessagingService: new token received -> $token")
        // Only the source name is forwarded; the token string itself is logged here and goes no
        // further.
        messageHandler.onNewToken(SERVICE_NAME)
    }

    private companion object {
        const val SERVICE_NAME = "Firebase"
    }
}

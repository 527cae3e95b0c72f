package com.obleno.app.host

import com.obleno.app.feature.alarm.data.service.messaging.RuMessagingService
import com.obleno.backend.Backend
import org.robolectric.Robolectric
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

/**
 * The push service's delivery, as RuStore does it: the pushes the stand-in queued for this
 * device's token and its subscribed topics go to the app's messaging service.
 */
fun Backend.deliverPushes(): Int {
    var token = ""
    RuStorePushClient.getToken().addOnSuccessListener { token = it }
    val pushes = takePushes(RuStorePushClient.subscribedTopics + token)
    val service = Robolectric.buildService(RuMessagingService::class.java).create().get()
    pushes.forEach { service.onMessageReceived(RemoteMessage(it.data)) }
    return pushes.size
}

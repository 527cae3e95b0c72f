// Stand-in for the RuStore push SDK service base class, which no registry here serves: an unbound
// Service whose callbacks do nothing until overridden. The push client holds no reference to it;
// the host delivers a push or a token by calling these methods on a created service instance.
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

abstract class RuStoreMessagingService : Service() {

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

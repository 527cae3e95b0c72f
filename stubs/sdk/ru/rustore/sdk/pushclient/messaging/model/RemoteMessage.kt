// Stand-in for the RuStore push SDK message type, which no registry here serves: carries only the
// data payload, the one field the app reads. The host builds one to deliver a push to a service.
package ru.rustore.sdk.pushclient.messaging.model

data class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
)

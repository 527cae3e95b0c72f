// Stand-in for the RuStore push SDK, which no registry here serves: acts as the push service for
// this host. It issues one device token per process (random, UUID-based, kept in memory), records
// topic subscriptions in subscribedTopics and always reports push as available. Every call returns
// a Task that has already completed.
package ru.rustore.sdk.pushclient

import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.core.tasks.Task
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object RuStorePushClient {

    private val token: String by lazy { "rustore-${UUID.randomUUID()}" }

    private val topics: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * A snapshot of the topics currently subscribed to, for the host or a test to read.
     */
    val subscribedTopics: Set<String>
        get() = topics.toSet()

    fun getToken(): Task<String> = Task.of { token }

    fun checkPushAvailability(): Task<FeatureAvailabilityResult> =
        Task.of { FeatureAvailabilityResult.Available }

    fun subscribeToTopic(topicName: String): Task<Unit> = Task.of { topics.add(topicName) }

    fun unsubscribeFromTopic(topicName: String): Task<Unit> = Task.of { topics.remove(topicName) }
}

/*
 * Loads the region list from the API through the mapper and merges in the locally stored
 * selection. It also saves and reads the selected regions. When the selection changes, it updates
 * push topic subscriptions on both Firebase Cloud Messaging and RuStore. Data and storage work
 * runs on the io dispatcher, while the messaging calls are fire-and-forget and only log their
 * outcome. Every dependency is wrapped in Lazy and resolved on first use.
 */
package com.obleno.app.feature.regions.data.repository

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.feature.regions.data.mapper.RegionsInfoMapper
import com.obleno.app.feature.regions.domain.model.RegionsInfo
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.withContext
import ru.rustore.sdk.pushclient.RuStorePushClient
import timber.log.Timber

internal class RegionsRepositoryImpl(
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val localStore: Lazy<LocalStore>,
    private val regionsInfoMapper: Lazy<RegionsInfoMapper>
) : RegionsRepository {

    /**
     * The mapped API result's selectedRegions is always replaced by the stored selection, so the
     * API never decides what is selected; a missing stored value becomes an empty set.
     */
    override suspend fun getLocationsInfo(): RegionsInfo = withContext(coroutineDispatchers.value.io) {
        val result = apiClientHolder.value.apiClient.getRegions()
        val regionsInfo = regionsInfoMapper.value.toDomain(result)
        regionsInfo.copy(
            selectedRegions = localStore.value
                .currentRegions
                .value.orEmpty()
                .toImmutableSet()
        )
    }

    override suspend fun setCurrentRegions(regions: Set<String>) = withContext(coroutineDispatchers.value.io) {
        localStore.value.setCurrentRegions(regions)
    }

    /**
     * Returns an empty set when nothing has been stored, matching what getLocationsInfo puts into
     * selectedRegions.
     */
    override suspend fun getCurrentRegions(): Set<String> = withContext(coroutineDispatchers.value.io) {
        localStore.value
            .currentRegions
            .value.orEmpty()
    }

    /**
     * Only the difference is applied: for old {a,b} and new {b,c}, a is unsubscribed, c is
     * subscribed, and b is left untouched. Nothing here waits for the services to confirm, so the
     * call returns before the requests finish and failures are only logged.
     */
    override suspend fun subscribeToMessagingTopics(oldRegions: Set<String>, newRegions: Set<String>) {
        Timber.d("Subscribe to messaging topics:  $oldRegions -> $newRegions")
        (oldRegions - newRegions).forEach { region ->
            unsubscribeFromMessagingTopic(region)
        }
        (newRegions - oldRegions).forEach { region ->
            subscribeToMessagingTopic(region)
        }
        // The sync topic also goes through the region prefix, becoming
        // "android_OBLENO_CHANNEL_SYNC". It is re-subscribed on every call while any region is
        // selected.
        if (newRegions.isNotEmpty()) {
            subscribeToMessagingTopic(TOPIC_SYNC)
        } else {
            // An empty new selection also drops the sync topic.
            unsubscribeFromMessagingTopic(TOPIC_SYNC)
        }
    }

    private fun subscribeToMessagingTopic(region: String) {
        // The topic name is the prefix plus the region, so region "abc" becomes "android_abc" on
        // both services.
        val resultRegion = "$REGION_PREFIX$region"
        Timber.d("Subscribe to messaging topic: $region -> $resultRegion")
        Firebase.messaging.subscribeToTopic(resultRegion)
            .addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Firebase subscribed to topic: $resultRegion")
            } else {
                Timber.w("Failed to subscribe Firebase to topic: $resultRegion with error ${task.exception?.message}")
            }
        }
        // The RuStore request is sent whatever Firebase's outcome is; the two complete
        // independently and in any order.
        RuStorePushClient.subscribeToTopic(resultRegion)
            .addOnCompletionListener { throwable ->
                if (throwable == null) {
                    Timber.d("RuStore subscribed to topic: $resultRegion")
                } else {
                    Timber.w("Failed to subscribe RuStore to topic: $resultRegion with error ${throwable.message}")
                }
            }
    }

    private fun unsubscribeFromMessagingTopic(region: String) {
        // Must build the name exactly as subscribeToMessagingTopic does, or this would target a
        // topic that was never subscribed.
        val resultRegion = "$REGION_PREFIX$region"
        Timber.d("Unsubscribe from messaging topic: $region -> $resultRegion")
        Firebase.messaging.unsubscribeFromTopic(resultRegion)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("Firebase unsubscribed from topic: $resultRegion")
                } else {
                    Timber.w("Failed to unsubscribe Firebase from topic: $resultRegion with error ${task.exception?.message}")
                }
            }
        RuStorePushClient.unsubscribeFromTopic(resultRegion)
            .addOnCompletionListener { throwable ->
                if (throwable == null) {
                    Timber.d("RuStore unsubscribed from topic: $resultRegion")
                } else {
                    Timber.w("Failed to unsubscribe RuStore from topic: $resultRegion with error ${throwable.message}")
                }
            }
    }

    /**
     * Both constants are marked deprecated, yet every topic name in this class is still built from
     * them.
     */
    private companion object {
        @Deprecated("Use explicit topic")
        const val REGION_PREFIX = "android_"

        @Deprecated("Use explicit topic")
        const val TOPIC_SYNC = "OBLENO_CHANNEL_SYNC"
    }
}

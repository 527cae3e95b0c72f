// Stand-in for the MyTracker analytics SDK, which no registry here serves: records the tracker id
// it was initialised with and every event it is sent, in order, for the host or a test to read.
package com.my.tracker

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

object MyTracker {

    /**
     * The id passed to the last initTracker call, or null before any.
     */
    @Volatile
    var trackerId: String? = null
        private set

    private val events = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /**
     * A snapshot of the events sent so far, each as its name to its attributes.
     */
    val trackedEvents: List<Pair<String, Map<String, String>>>
        get() = events.toList()

    fun initTracker(trackerId: String, application: Application) {
        this.trackerId = trackerId
    }

    fun trackEvent(eventName: String, customAttributes: Map<String, String>) {
        events.add(eventName to customAttributes.toMap())
    }
}

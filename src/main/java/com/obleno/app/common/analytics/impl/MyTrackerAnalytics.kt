/*
 * Analytics backed by the MyTracker SDK. init registers the tracker for the application, and track
 * forwards each event's name with its params as custom attributes.
 */
package com.obleno.app.common.analytics.impl

import android.app.Application
import com.my.tracker.MyTracker
import com.obleno.app.common.analytics.Analytics
import com.obleno.app.common.analytics.TrackEvent

class MyTrackerAnalytics : Analytics {

    override fun init(application: Application) =
        MyTracker.initTracker(
            /* trackerId = */ "YOUR_MYTRACKER_SDK_KEY",
            /* application = */ application,
        )

    /**
     * Every param value is turned into text with toString, so a value of 3 is sent as "3".
     */
    override fun track(event: TrackEvent) =
        MyTracker.trackEvent(
            /* eventName = */ event.name,
            /* customAttributes = */ event.params
                .mapValues { (_, value) -> value.toString() },
        )

}

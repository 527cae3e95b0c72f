/*
 * Analytics contract: set up once with the Application, then record TrackEvent values.
 */
package com.obleno.app.common.analytics

import android.app.Application

interface Analytics {
    fun init(application: Application)
    fun track(event: TrackEvent)
}

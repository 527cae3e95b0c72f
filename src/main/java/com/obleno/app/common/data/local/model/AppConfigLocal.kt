/*
 * Holds four integer interval settings, for location lookup and for sync, in a form that can be
 * serialized.
 */
package com.obleno.app.common.data.local.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigLocal(
    @SerialName("getGPSAccurate")
    val locationIntervalGPS: Int,
    @SerialName("getGPSApproximate")
    val locationIntervalNetwork: Int,
    @SerialName("syncGSMTime")
    val syncIntervalGSM: Int,
    @SerialName("syncWiFiTime")
    val syncIntervalWiFi: Int,
)

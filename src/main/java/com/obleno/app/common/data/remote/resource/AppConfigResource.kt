package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys as in AppConfigLocal.
 */
@Serializable
data class AppConfigResource(
    @SerialName("getGPSAccurate")
    val locationIntervalGPS: Int,
    @SerialName("getGPSApproximate")
    val locationIntervalNetwork: Int,
    @SerialName("syncGSMTime")
    val syncIntervalGSM: Int,
    @SerialName("syncWiFiTime")
    val syncIntervalWiFi: Int,
)

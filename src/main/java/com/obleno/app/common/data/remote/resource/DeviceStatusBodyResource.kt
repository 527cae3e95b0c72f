/*
 * Serializable body carrying a device's nullable location, battery level and region list under
 * short JSON keys.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceStatusBodyResource(
    @SerialName("_g") val location: String?,
    @SerialName("_bt") val batteryLevel: Int,
    @SerialName("_ustc") val regions: List<String>
)

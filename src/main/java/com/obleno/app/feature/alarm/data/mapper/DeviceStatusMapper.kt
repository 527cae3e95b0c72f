/*
 * Converts a domain DeviceStatus into the remote request body.
 */
package com.obleno.app.feature.alarm.data.mapper

import com.obleno.app.common.data.remote.resource.DeviceStatusBodyResource
import com.obleno.app.feature.alarm.domain.model.DeviceStatus

class DeviceStatusMapper {

    fun toResource(status: DeviceStatus): DeviceStatusBodyResource {
        // A location pair (55.7, 37.6) becomes "55.7,37.6", and a null location stays null.
        return DeviceStatusBodyResource(
            location = status.location?.let { location -> "${location.first},${location.second}" },
            batteryLevel = status.batteryLevel,
            regions = status.regions.toList()
        )
    }
}

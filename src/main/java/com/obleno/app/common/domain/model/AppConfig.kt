/*
 * Holds the location and sync interval settings. DEFAULT sets the GPS interval to 10 * 60 = 600.
 */
package com.obleno.app.common.domain.model

data class AppConfig(
    val locationIntervalGPS: Int,
    val locationIntervalNetwork: Int,
    val syncIntervalGSM: Int,
    val syncIntervalWiFi: Int
) {
    companion object {
        val DEFAULT = AppConfig(10 * 60, 5 * 60, 2 * 60, 1 * 60)
    }
}

/*
 * Classifies the device's active network as Wi-Fi, cellular, none or unknown from its
 * capabilities. status is recomputed on every read, so each call returns a fresh value.
 */
package com.obleno.app.feature.alarm.data.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

class ConnectivityService(context: Context) {
    private val connectivityManager by lazy {
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
    }

    val status: Status
        get() {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // No active network, no capabilities, or no internet capability all give NoConnection.
            // Wi-Fi is tested before cellular, so a network with both transports reads as Wifi.
            return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
                Status.NoConnection
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Status.Wifi
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Status.Cellular
            } else {
                Status.Unknown
            }
        }

    sealed interface Status {
        data object Wifi : Status
        data object Cellular : Status
        data object NoConnection : Status
        data object Unknown : Status
    }
}

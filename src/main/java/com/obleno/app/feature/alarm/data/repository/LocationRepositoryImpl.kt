/*
 * Keeps the latest fix in a volatile field fed by one listener registered with each available
 * provider. start launches a collector on the main dispatcher that, for each emitted config,
 * removes the listener and requests updates again; stop cancels it and unregisters.
 * currentLocation reads the field without blocking.
 */
package com.obleno.app.feature.alarm.data.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import com.obleno.app.feature.alarm.domain.repository.AlarmRepository
import com.obleno.app.feature.alarm.domain.repository.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Location updates from the GPS and network providers, at the app config's intervals (seconds);
 * a new config re-registers both. Without the location permission no updates are requested.
 */
internal class LocationRepositoryImpl(
    private val context: Context,
    private val alarmRepository: Lazy<AlarmRepository>,
) : LocationRepository, CoroutineScope {

    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so start can launch again;
     * Main.immediate skips re-dispatch when already on the main thread.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /**
     * Fetched on first use; the !! throws if the system service is absent.
     */
    private val locationManager: LocationManager by lazy { context.getSystemService<LocationManager>()!! }

    /**
     * Volatile because the listener writes on the main looper while currentLocation may read from
     * other threads.
     */
    @Volatile
    private var lastLocation: Location? = null

    /**
     * One listener serves both providers, so one removeUpdates call unregisters both and the
     * latest fix from either wins.
     */
    private val listener = LocationListener { lastLocation = it }

    private var updatesJob: Job? = null

    /**
     * A repeated start cancels the previous collector first, so only one config subscription runs.
     */
    @SuppressLint("MissingPermission")
    override fun start() {
        updatesJob?.cancel()
        updatesJob = launch {
            alarmRepository.value.getAppConfig(this).collect { appConfig ->
                locationManager.removeUpdates(listener)
                // Updates stay removed until a later config arrives with permission granted; a
                // permission change alone does not re-register.
                if (!isLocationGranted()) return@collect
                // Providers the device lacks are skipped; intervals are seconds, e.g. 30 becomes
                // 30000 ms, and 0f sets no minimum distance.
                mapOf(
                    LocationManager.GPS_PROVIDER to appConfig.locationIntervalGPS,
                    LocationManager.NETWORK_PROVIDER to appConfig.locationIntervalNetwork,
                ).filterKeys { locationManager.allProviders.contains(it) }.forEach { (provider, interval) ->
                    locationManager.requestLocationUpdates(
                        provider, interval.seconds.inWholeMilliseconds, 0f, listener, Looper.getMainLooper(),
                    )
                }
            }
        }
    }

    /**
     * Cancelling first stops further configs from registering the listener again.
     */
    override fun stop() {
        updatesJob?.cancel()
        updatesJob = null
        locationManager.removeUpdates(listener)
    }

    /**
     * The latest fix as latitude and longitude, or 0, 0 before the first one.
     */
    override fun currentLocation(): Pair<Float, Float> =
        lastLocation?.let { it.latitude.toFloat() to it.longitude.toFloat() } ?: (0f to 0f)

    /**
     * Either fine or coarse permission counts as granted.
     */
    private fun isLocationGranted() = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    ).any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

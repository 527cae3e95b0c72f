/*
 * Reads the app's current permission and device-capability status from Android system services and
 * packs it into one PermissionsState. getPermissionsState is the only public entry and runs every
 * check again on each call, so nothing is cached and the result reflects that moment. Checks for
 * runtime permissions added in later API levels report granted on older levels.
 */
package com.obleno.app.feature.alarm.data.repository

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.obleno.app.common.ext.isTrue
import com.obleno.app.feature.alarm.domain.model.PermissionsState
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository

class PermissionRepositoryImpl(private val context: Context) : PermissionRepository {
    /**
     * isOverlaysAvailable is true only when the device is not flagged low-RAM, has none of the listed Go apps,
     * and reports at least MIN_MEMORY of total RAM.
     */
    override fun getPermissionsState() = PermissionsState(
        isLocationGranted = isLocationGranted(),
        isBgLocationGranted = isBgLocationGranted(),
        isNotificationsGranted = isNotificationsGranted(),
        isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations(),
        isSoundGranted = isSoundGranted(),
        isOverlaysGranted = isOverlaysGranted(),
        isOverlaysAvailable = !isAndroidGo() && !hasAndroidGoByPackages() && isMemoryEnough(),
    )

    private fun isLocationGranted() =
        isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Below Android 10 (Q) there is no separate background-location permission, so this reports
     * true without checking.
     */
    private fun isBgLocationGranted() =
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ||
            isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    private fun isNotificationsGranted() =
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
            isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * A missing PowerManager is treated as already exempt from battery optimizations.
     */
    private fun isIgnoringBatteryOptimizations() =
        ContextCompat.getSystemService(context, PowerManager::class.java)?.isIgnoringBatteryOptimizations(context.packageName)
            ?: true

    /**
     * True only when the Do Not Disturb policy lets media through: the media bit is masked out of
     * priorityCategories and tested for non-zero. A missing NotificationManager gives false.
     */
    private fun isSoundGranted() =
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.let { (it.notificationPolicy.priorityCategories and NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA) != 0 }
            ?: false

    private fun isOverlaysGranted() =
        Settings.canDrawOverlays(context)

    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun isAndroidGo() =
        ContextCompat.getSystemService(context, ActivityManager::class.java)?.isLowRamDevice.isTrue()

    // Android Go editions ship "lite"/"go" variants of Google apps; their presence marks a Go device.
    private fun hasAndroidGoByPackages(): Boolean {
        val packageManager = context.packageManager
        // getApplicationInfo throws when a package is not installed; runCatching turns that into
        // null. One installed package is enough to make the result true.
        return ANDROID_GO_PACKAGES.any { packageName ->
            runCatching { packageManager.getApplicationInfo(packageName, 0 ) }
                .getOrNull() != null
        }
    }

    private fun isMemoryEnough(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
        // If ActivityManager is missing, memoryInfo is never filled and totalMem stays 0, so the
        // check fails and overlays count as unavailable.
        activityManager?.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem >= MIN_MEMORY
    }

    private companion object {
        val ANDROID_GO_PACKAGES = setOf("com.google.android.gm.lite", "com.google.android.apps.youtube.musicgo")
        /**
         * 4 × 1024³ = 4,294,967,296 bytes (4 GiB); the 4L makes this a Long, since the product is
         * too big for Int.
         */
        const val MIN_MEMORY = 4L * 1024 * 1024 * 1024
    }
}

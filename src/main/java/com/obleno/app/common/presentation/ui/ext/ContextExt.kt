/*
 * Unwraps a context chain to its Activity and launches system settings screens, most of them
 * scoped to this app through a package: URI.
 */
package com.obleno.app.common.presentation.ui.ext

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The activity behind a (possibly wrapped) Compose or view context.
 */
tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("No activity in context $this")
}

/**
 * Opens this app's details page, where its permissions can be changed.
 */
fun Context.navigateToSystemSettings() =
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri()))

/**
 * This action prompts about one package, so the package URI is required as data.
 */
fun Context.navigateToBatterySettings() =
    startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri()))

fun Context.navigateToOverlaySettings() =
    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri()))

/**
 * Sound settings are device-wide, so no package URI is attached.
 */
fun Context.navigateToSoundSettings() = startActivity(Intent(Settings.ACTION_SOUND_SETTINGS))

/**
 * Huawei's auto-launch manager (see hasLaunchSettings).
 */
fun Context.navigateToLaunchSettings() = startActivity(
    Intent().setComponent(
        ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
        ),
    ),
)

/**
 * Builds package:<packageName>, the data form the settings intents above use.
 */
private fun Context.packageUri() = Uri.parse("package:$packageName")

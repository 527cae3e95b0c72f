/*
 * Holds permission and system-setting flags and derives from them a pass/fail check of required
 * access and a list of granted permission keys.
 */
package com.obleno.app.feature.alarm.domain.model

data class PermissionsState(
    val isLocationGranted: Boolean,
    val isBgLocationGranted: Boolean,
    val isNotificationsGranted: Boolean,
    val isIgnoringBatteryOptimizations: Boolean,
    val isSoundGranted: Boolean,
    val isOverlaysGranted: Boolean,
    val isOverlaysAvailable: Boolean,
) {
    /**
     * Overlays are required only where the device offers them: with isOverlaysAvailable false and
     * isOverlaysGranted false, this still returns true if every other flag is true.
     */
    fun isRequiredGranted(): Boolean {
        return isNotificationsGranted &&
                isIgnoringBatteryOptimizations &&
                isSoundGranted &&
                (!isOverlaysAvailable || isOverlaysGranted) &&
                isLocationGranted &&
                isBgLocationGranted
    }

    val enabledPermissions: List<String> get() = listOfNotNull(
        when {
            // Background location outranks plain location, so granting both adds just
            // "bg_location" to the list.
            isBgLocationGranted -> "bg_location"
            isLocationGranted -> "location"
            else -> null
        },
        "notifications".takeIf { isNotificationsGranted },
        "overlays".takeIf { isOverlaysGranted },
        "battery".takeIf { isIgnoringBatteryOptimizations }
    )
}

/*
 * Holds one snapshot of settings state: permissions, alarm service flags, two version strings and
 * a RuStore status.
 */
package com.obleno.app.feature.settings.domain.model

import com.obleno.app.feature.alarm.domain.model.PermissionsState

data class SettingsInfo(
    val permissionsState: PermissionsState,
    val isAlarmServiceEnabled: Boolean,
    val isAlarmServiceRunning: Boolean,
    val appVersion: String,
    val googlePlayVersion: String,
    val ruStoreStatus: RuStoreStatus,
) {
    sealed interface RuStoreStatus {
        data object Available : RuStoreStatus
        data object Unavailable : RuStoreStatus
        /**
         * The message is nullable, so callers must handle a failure with no reason given.
         */
        data class Failed(val message: String?) : RuStoreStatus
    }
}

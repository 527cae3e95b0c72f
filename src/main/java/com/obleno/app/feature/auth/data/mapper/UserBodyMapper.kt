/*
 * Builds the user sync body from the permission state, region ids and push tokens, filling OS
 * version and device name from Build fields and the app version from a fixed string.
 */
package com.obleno.app.feature.auth.data.mapper

import android.os.Build
import com.obleno.app.common.data.remote.resource.SyncUserBodyResource
import com.obleno.app.feature.alarm.domain.model.PermissionsState

class UserBodyMapper {
    fun toBody(
        permissionsState: PermissionsState,
        regionsIds: List<String>,
        firebaseToken: String?,
        ruStoreToken: String?,
    ): SyncUserBodyResource =
        SyncUserBodyResource(
            permissions = permissionsState.enabledPermissions,
            regionsIds = regionsIds,
            osVersion = buildOsVersion(),
            phoneModel = buildDeviceName(),
            appVersion = buildAppVersion(),
            firebaseToken = firebaseToken,
            ruStoreToken = ruStoreToken,
        )

    private fun buildOsVersion(): String {
        val release = Build.VERSION.RELEASE
        // Example: a blank release with SDK_INT 34 gives "android sdk 34", release "14" gives
        // "android 14", and a release already naming android is returned as is.
        if (release.isNullOrBlank()) return "android sdk ${Build.VERSION.SDK_INT}"
        if (release.contains("android", ignoreCase = true)) return release
        return "android $release"
    }

    private fun buildDeviceName(): String =
        if (Build.MODEL.contains(Build.MANUFACTURER, ignoreCase = true)) {
            Build.MODEL
        } else {
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }

    private fun buildAppVersion(): String = "1.1.0 (60)"
}

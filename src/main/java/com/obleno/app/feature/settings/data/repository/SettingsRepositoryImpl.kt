/*
 * Collects the state shown on a settings screen and clears the user's session on logout.
 * getSettingsInfo switches to the IO dispatcher, gathers permission state, alarm service flags,
 * the Google Play services version and RuStore push availability, and packs them into a
 * SettingsInfo. logout resets stored session values and then deletes every alarm row. Each
 * dependency is Lazy, so it is only resolved on its first value access.
 */
package com.obleno.app.feature.settings.data.repository

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.feature.alarm.data.service.AlarmService
import com.obleno.app.feature.alarm.domain.repository.PermissionRepository
import com.obleno.app.feature.settings.domain.model.SettingsInfo
import com.obleno.app.feature.settings.domain.repository.SettingsRepository

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.withContext

import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.pushclient.RuStorePushClient

internal class SettingsRepositoryImpl(
    private val context: Context,
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val permissionRepository: Lazy<PermissionRepository>,
    private val localStore: Lazy<LocalStore>,
    private val appDatabase: Lazy<AppDatabase>
): SettingsRepository {

    /**
     * The version is a fixed string, not read from package metadata, so it must be edited by hand
     * to match a new build.
     */
    private val appVersion: String by lazy {
        "v.1.1.0 (60)"
    }

    override suspend fun getSettingsInfo(): SettingsInfo = withContext(coroutineDispatchers.value.io) {
        val permissionsState = permissionRepository.value.getPermissionsState()
        // Reads the stored flag once, so later changes are not reflected in the returned
        // SettingsInfo.
        val isServiceEnabled = localStore.value.isServiceEnabled.value
        val isServiceRunning = AlarmService.isRunning(context)
        val googlePlayVersion = getGooglePlayVersion()
        // Runs after the Play services check, so the whole call waits for the RuStore callback to
        // arrive.
        val ruStoreStatus = getRuStoreStatus()
        SettingsInfo(
            permissionsState = permissionsState,
            isAlarmServiceEnabled = isServiceEnabled,
            isAlarmServiceRunning = isServiceRunning,
            appVersion = appVersion,
            googlePlayVersion = googlePlayVersion,
            ruStoreStatus = ruStoreStatus,
        )
    }

    private suspend fun getRuStoreStatus(): SettingsInfo.RuStoreStatus = withContext(coroutineDispatchers.value.io) {
        // Bridges the callback API to a suspend call; exactly one listener must resume the
        // continuation, and if neither fires the coroutine stays suspended.
        suspendCoroutine { continuation ->
            RuStorePushClient.checkPushAvailability()
                .addOnSuccessListener { result ->
                    val status = when (result) {
                        is FeatureAvailabilityResult.Available -> SettingsInfo.RuStoreStatus.Available
                        is FeatureAvailabilityResult.Unavailable -> SettingsInfo.RuStoreStatus.Unavailable
                    }
                    continuation.resume(status)
                }
                .addOnFailureListener {
                    // Failures become a Failed status carrying the exception message, which may be
                    // null, rather than an exception thrown to the caller.
                    continuation.resume(
                        SettingsInfo.RuStoreStatus.Failed(it.message)
                    )
                }
        }
    }

    private fun getGooglePlayVersion(): String {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context)

        // Any result other than SUCCESS, such as services missing or outdated, is reported as
        // "Error: " followed by the code instead of throwing.
        return if (errorCode == ConnectionResult.SUCCESS) {
            googleApiAvailability.getClientVersion(context).toString()
        } else {
            "Error: $errorCode"
        }
    }

    override suspend fun logout(): Unit = withContext(coroutineDispatchers.value.io) {
        with(localStore.value) {
            // Store values are cleared before the database, so if deleteAll throws, the session is
            // already cleared while alarm rows remain.
            setServiceEnabled(false)
            setCertificateWithKey(null)
            setCurrentRegions(null)
            setUser(null)
        }

        val db = appDatabase.value
        db.alarmDao.deleteAll()
    }
}

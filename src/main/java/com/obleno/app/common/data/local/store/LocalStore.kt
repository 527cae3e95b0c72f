/*
 * LocalStore keeps app state (user, service flag, certificate, config, environment, pending read
 * alarms, regions and two fetch times) in SharedPreferences and mirrors each value in a StateFlow.
 * Each flow is built lazily and seeded once from prefs by its load function. Each setter writes
 * prefs first through the androidx edit helper, which applies asynchronously by default, and then
 * emits to the flow. The provider and ApiClientHolder are Lazy, so neither is resolved until first
 * use, and pending read alarm updates are serialized by a mutex.
 */
package com.obleno.app.common.data.local.store

import android.content.SharedPreferences
import androidx.core.content.edit
import com.obleno.app.common.data.local.model.AppConfigLocal
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.data.local.model.UserLocal
import com.obleno.app.common.data.remote.client.ApiClientHolder
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class LocalStore(
    private val prefsProvider: Lazy<LocalStorePrefsProvider>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val json: Json = Json.Default,
) {
    /**
     * Reads prefsProvider.value on every access, so the provider is first resolved when a flow is
     * first read or a setter first runs.
     */
    private val prefs: SharedPreferences get() = prefsProvider.value.prefs
    /**
     * Guards the read-modify-write in updatePendingReadAlarms; without it two concurrent updates
     * could read the same set and one change would be lost.
     */
    private val pendingReadAlarmsMutex = Mutex()

    /**
     * Seeded from loadUser on first access to _user or user, so a setter called before any read
     * still loads the stored value before overwriting it.
     */
    private val _user by lazy { MutableStateFlow(loadUser()) }
    val user: StateFlow<UserLocal?> by lazy { _user.asStateFlow() }

    /**
     * Missing key reads as false.
     */
    private val _isServiceEnabled by lazy { MutableStateFlow(prefs.getBoolean(KEY_IS_SERVICE_ENABLED, false)) }
    val isServiceEnabled: StateFlow<Boolean> by lazy { _isServiceEnabled.asStateFlow() }

    private val _certificateWithKey by lazy { MutableStateFlow(prefs.getString(KEY_CERTIFICATE_WITH_KEY, null)) }
    val certificateWithKey: StateFlow<String?> by lazy { _certificateWithKey.asStateFlow() }

    private val _appConfig by lazy { MutableStateFlow(loadAppConfig()) }
    val appConfig: StateFlow<AppConfigLocal?> by lazy { _appConfig.asStateFlow() }

    private val _environment by lazy { MutableStateFlow(loadEnvironment()) }
    val environment: StateFlow<EnvironmentLocal?> by lazy { _environment.asStateFlow() }

    /**
     * Null means nothing stored, which is distinct from a stored empty set.
     */
    private val _pendingReadAlarms by lazy { MutableStateFlow(loadPendingReadAlarms()) }
    val pendingReadAlarms: StateFlow<Set<String>?> by lazy { _pendingReadAlarms.asStateFlow() }

    private val _currentRegions by lazy { MutableStateFlow(loadCurrentRegions()) }
    val currentRegions: StateFlow<Set<String>?> by lazy { _currentRegions.asStateFlow() }

    private val _unreadAlarmsFetchAt by lazy { MutableStateFlow(loadUnreadAlarmsFetchAt()) }
    val unreadAlarmsFetchAt: StateFlow<Instant?> by lazy { _unreadAlarmsFetchAt.asStateFlow() }

    private val _alarmHistoryFetchAt by lazy { MutableStateFlow(loadAlarmHistoryFetchAt()) }
    val alarmHistoryFetchAt: StateFlow<Instant?> by lazy { _alarmHistoryFetchAt.asStateFlow() }

    suspend fun setUser(newUser: UserLocal?) {
        prefs.edit {
            // The nullable serializer turns a null user into the JSON text null rather than
            // removing the key, and loadUser decodes that back to null.
            putString(KEY_USER, json.encodeToString(UserLocal.serializer().nullable, newUser))
        }
        // Emitting on a MutableStateFlow does not suspend, and an equal value is conflated, so
        // collectors are not notified when the same user is set again.
        _user.emit(newUser)
    }

    suspend fun setServiceEnabled(enabled: Boolean) {
        prefs.edit {
            putBoolean(KEY_IS_SERVICE_ENABLED, enabled)
        }
        _isServiceEnabled.emit(enabled)
    }

    suspend fun setCertificateWithKey(newCertificateWithKey: String?) {
        prefs.edit {
            // A null value removes the key, so a later loadUser-style read returns the null
            // default.
            putString(KEY_CERTIFICATE_WITH_KEY, newCertificateWithKey)
        }
        _certificateWithKey.emit(newCertificateWithKey)
        // Runs only after prefs and the flow hold the new value, so anything reading either from
        // here on sees the new certificate.
        apiClientHolder.value.reset()
    }

    suspend fun setAppConfig(newAppConfig: AppConfigLocal) {
        prefs.edit {
            putString(KEY_APP_CONFIG, json.encodeToString(AppConfigLocal.serializer(), newAppConfig))
        }
        _appConfig.emit(newAppConfig)
    }

    suspend fun setEnvironment(newEnvironment: EnvironmentLocal) {
        prefs.edit {
            putString(KEY_ENVIRONMENT, json.encodeToString(EnvironmentLocal.serializer(), newEnvironment))
        }
        _environment.emit(newEnvironment)
    }

    suspend fun updatePendingReadAlarms(block: (Set<String>) -> Set<String>) {
        pendingReadAlarmsMutex.withLock {
            // Reading the public flow forces the lazy load, and a null set is passed as empty; for
            // example, stored null with a block adding "a" stores {"a"}.
            val newValue = block(pendingReadAlarms.value.orEmpty())
            prefs.edit {
                putStringSet(KEY_PENDING_READ_ALARMS, newValue)
            }
            _pendingReadAlarms.emit(newValue)
        }
    }

    suspend fun setCurrentRegions(newRegions: Set<String>?) {
        prefs.edit {
            // Passing null removes the key, so after a restart loadCurrentRegions returns null
            // again.
            putStringSet(KEY_CURRENT_REGIONS, newRegions)
        }
        _currentRegions.emit(newRegions)
    }

    suspend fun setUnreadAlarmsFetchAt(newFetchAt: Instant) {
        prefs.edit {
            // Stored as epoch milliseconds, so any sub-millisecond part is dropped on reload even
            // though the flow holds the exact Instant.
            putLong(KEY_UNREAD_ALARMS_FETCH_AT, newFetchAt.toEpochMilliseconds())
        }
        _unreadAlarmsFetchAt.emit(newFetchAt)
    }

    suspend fun setAlarmHistoryFetchAt(newFetchAt: Instant) {
        prefs.edit {
            putLong(KEY_ALARM_HISTORY_FETCH_AT, newFetchAt.toEpochMilliseconds())
        }
        _alarmHistoryFetchAt.emit(newFetchAt)
    }

    private fun loadUser(): UserLocal? {
        return try {
            val userRaw = prefs.getString(KEY_USER, null) ?: return null
            json.decodeFromString(UserLocal.serializer().nullable, userRaw)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadAppConfig(): AppConfigLocal? {
        return try {
            val appConfigRaw = prefs.getString(KEY_APP_CONFIG, null) ?: return null
            json.decodeFromString(AppConfigLocal.serializer().nullable, appConfigRaw)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadEnvironment(): EnvironmentLocal? {
        return try {
            val envRaw = prefs.getString(KEY_ENVIRONMENT, null) ?: return null
            json.decodeFromString(EnvironmentLocal.serializer().nullable, envRaw)
        } catch (_: Exception) {
            null
        }
    }

    private fun loadPendingReadAlarms(): Set<String>? {
        return prefs.getStringSet(KEY_PENDING_READ_ALARMS, null)
    }

    private fun loadCurrentRegions(): Set<String>? {
        return prefs.getStringSet(KEY_CURRENT_REGIONS, null)
    }

    // A stored value of 0 means "never fetched".
    private fun loadUnreadAlarmsFetchAt(): Instant? {
        val timestamp = prefs.getLong(KEY_UNREAD_ALARMS_FETCH_AT, 0L)
        // For example, 1500 becomes an Instant 1.5 seconds after the epoch, while a missing key or
        // 0 gives null, so an Instant exactly at the epoch also reloads as null.
        return if (timestamp != 0L) Instant.fromEpochMilliseconds(timestamp) else null
    }

    private fun loadAlarmHistoryFetchAt(): Instant? {
        val timestamp = prefs.getLong(KEY_ALARM_HISTORY_FETCH_AT, 0L)
        return if (timestamp != 0L) Instant.fromEpochMilliseconds(timestamp) else null
    }

    /**
     * Setters and loaders share these keys, so renaming one leaves the data already stored under
     * the old key unread.
     */
    private companion object {
        const val KEY_ALARM_HISTORY_FETCH_AT = "alarm_history_fetch_at"
        const val KEY_APP_CONFIG = "app_config"
        const val KEY_CERTIFICATE_WITH_KEY = "certificate_with_key"
        const val KEY_CURRENT_REGIONS = "current_regions"
        const val KEY_ENVIRONMENT = "environment"
        const val KEY_IS_SERVICE_ENABLED = "is_service_enabled"
        const val KEY_PENDING_READ_ALARMS = "pending_read_alarms"
        const val KEY_UNREAD_ALARMS_FETCH_AT = "unread_alarms_fetch_at"
        const val KEY_USER = "user"
    }
}

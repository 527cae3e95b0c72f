/*
 * Gives access to a SharedPreferences store whose keys and values are encrypted. Nothing is opened
 * until prefs is first read, and that first read fetches or creates the keystore master key.
 */
package com.obleno.app.common.data.local.store

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class LocalStorePrefsProvider(
    context: Context,
) {
    private val masterKeyAlias: String by lazy {
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    }

    val prefs: SharedPreferences by lazy {
        // Keys use deterministic AES256-SIV so lookups by name still work, while values use
        // AES256-GCM.
        EncryptedSharedPreferences.create(
            PREFS_NAME,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    companion object {
        private const val PREFS_NAME = "local_store"
    }
}

/*
 * Reads and writes the environment setting, always on the IO dispatcher. A read returns the four
 * environments plus the stored current one. A write stores the chosen environment and then resets
 * the API client holder. All three dependencies are Lazy, so each is only resolved on its first
 * .value access.
 */
package com.obleno.app.feature.devsettings.data.repository

import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.model.DEFAULT_ENVIRONMENT
import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo
import com.obleno.app.feature.devsettings.domain.repository.DevSettingsRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.withContext

internal class DevSettingsRepositoryImpl(
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val localStore: Lazy<LocalStore>,
) : DevSettingsRepository {
    /**
     * The current environment falls back to DEFAULT_ENVIRONMENT when the store's environment value
     * is null, such as when nothing has been stored yet.
     */
    override suspend fun getDevSettingsInfo(): DevSettingsInfo =
        withContext(coroutineDispatchers.value.io) {
            DevSettingsInfo(
                environments = persistentListOf(
                    EnvironmentLocal.Dev,
                    EnvironmentLocal.Test,
                    EnvironmentLocal.Stage,
                    EnvironmentLocal.Production,
                ),
                currentEnvironment = localStore.value.environment.value ?: DEFAULT_ENVIRONMENT,
            )
        }

    override suspend fun setEnvironment(environment: EnvironmentLocal) {
        withContext(coroutineDispatchers.value.io) {
            localStore.value.setEnvironment(environment)
            // The store is updated before the holder is reset, so anything the holder rebuilds
            // afterwards sees the new environment.
            apiClientHolder.value.reset()
        }
    }
}

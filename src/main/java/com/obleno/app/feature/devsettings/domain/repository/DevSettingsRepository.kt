/*
 * Contract for reading the developer settings and switching the active environment; both calls
 * suspend, so run them from a coroutine.
 */
package com.obleno.app.feature.devsettings.domain.repository

import com.obleno.app.common.data.local.model.EnvironmentLocal
import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo

interface DevSettingsRepository {

    suspend fun getDevSettingsInfo(): DevSettingsInfo

    suspend fun setEnvironment(environment: EnvironmentLocal)
}

/*
 * Holds the environments that can be chosen and the one in use, with a fixed default.
 */
package com.obleno.app.feature.devsettings.domain.model

import com.obleno.app.common.data.local.model.DEFAULT_ENVIRONMENT
import com.obleno.app.common.data.local.model.EnvironmentLocal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class DevSettingsInfo(
    val environments: ImmutableList<EnvironmentLocal>,
    val currentEnvironment: EnvironmentLocal
) {
    companion object {
        /**
         * Lists the four environments in a fixed order and starts on DEFAULT_ENVIRONMENT; nothing
         * here checks that it is in that list.
         */
        fun default() = DevSettingsInfo(
            environments = persistentListOf(EnvironmentLocal.Dev, EnvironmentLocal.Test, EnvironmentLocal.Stage, EnvironmentLocal.Production),
            currentEnvironment = DEFAULT_ENVIRONMENT,
        )
    }
}

package com.obleno.app.feature.devsettings.domain.model

import com.obleno.app.common.data.local.model.EnvironmentLocal
import kotlinx.collections.immutable.ImmutableList

/**
 * Selectable environments plus the active one; the list cannot be mutated.
 */
data class DevSettingsInfo(
    val environments: ImmutableList<EnvironmentLocal>,
    val currentEnvironment: EnvironmentLocal
)

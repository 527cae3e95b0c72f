package com.obleno.app.feature.mainnavigation.domain.model

import com.obleno.app.common.domain.model.User

/** Data needed to render the main navigation. */
data class MainNavigationInfo(
    val user: User?,
)

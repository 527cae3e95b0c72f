package com.obleno.app.feature.mainnavigation.domain.repository

import com.obleno.app.common.domain.model.User

import kotlinx.coroutines.flow.Flow

/**
 * Repository for resources needed in the main navigation screen.
 *
 */
interface MainNavigationRepository {
    /** Observe the current [User]. */
    fun observeCurrentUser(): Flow<User?>
}

/*
 * Exposes the stored user as a stream of domain users for main navigation, reading from the local
 * store and converting each emission with the user mapper.
 */
package com.obleno.app.feature.mainnavigation.data.repository

import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.UserMapper
import com.obleno.app.common.data.mapper.toDomain
import com.obleno.app.common.domain.model.User
import com.obleno.app.feature.mainnavigation.domain.repository.MainNavigationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class MainNavigationRepositoryImpl(
    private val localStore: Lazy<LocalStore>,
    private val userMapper: Lazy<UserMapper>,
) : MainNavigationRepository {

    override fun observeCurrentUser(): Flow<User?> {
        // The store is resolved when this method is called, while the mapper is first resolved
        // only once a non-null user arrives; a null emission stays null.
        return localStore.value.user.map { localUser ->
            localUser?.toDomain(userMapper.value)
        }
    }
}

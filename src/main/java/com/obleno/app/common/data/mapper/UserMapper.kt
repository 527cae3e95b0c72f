/*
 * Copies the auth token, PIN flag and PIN hash between the domain user and its locally stored
 * form. Extension functions serve as shorthand for each direction.
 */
package com.obleno.app.common.data.mapper

import com.obleno.app.common.data.local.model.UserLocal
import com.obleno.app.common.domain.model.User

fun User.toLocal(mapper: UserMapper) = mapper.toLocal(model = this)

fun UserLocal.toDomain(mapper: UserMapper) = mapper.toDomain(model = this)

class UserMapper {
    // No field is transformed, so both types must keep the same fields.
    fun toLocal(model: User): UserLocal =
        UserLocal(
            authToken = model.authToken,
            hasPinCode = model.hasPinCode,
            pinHash = model.pinHash,
        )

    fun toDomain(model: UserLocal): User =
        User(
            authToken = model.authToken,
            hasPinCode = model.hasPinCode,
            pinHash = model.pinHash,
        )
}

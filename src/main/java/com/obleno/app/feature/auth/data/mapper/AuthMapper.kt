package com.obleno.app.feature.auth.data.mapper

import com.obleno.app.common.data.remote.resource.AuthResource
import com.obleno.app.common.domain.model.User

fun AuthResource.toDomain(mapper: AuthMapper): User = mapper.toUser(this)

class AuthMapper {
    /**
     * The third User field is always null from this mapper.
     */
    fun toUser(auth: AuthResource): User =
        User(
            authToken = auth.token,
            hasPinCode = auth.hasPinCode,
            pinHash = null,
        )
}

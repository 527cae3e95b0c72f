package com.obleno.app.feature.auth.data.mapper

import com.obleno.app.common.data.remote.resource.AuthResource
import com.obleno.app.common.domain.model.User

class AuthMapper {
    /**
     * The third User field is always null from this mapper.
     */
    fun toUser(auth: AuthResource): User =
        User(
            authToken = auth.token,
            hasPinCode = auth.hasPinCode,
            null,
        )
}

@file:JvmName("AuthMapperKt")

package com.obleno.app.feature.auth.data.mapper

import com.obleno.app.common.data.remote.resource.AuthResource
import com.obleno.app.common.domain.model.User

fun AuthResource.toDomain(mapper: AuthMapper): User = mapper.toUser(this)

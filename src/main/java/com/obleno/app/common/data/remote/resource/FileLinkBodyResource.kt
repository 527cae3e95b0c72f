/*
 * Serializable body holding a file id and a type that defaults to "view".
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class FileLinkBodyResource(
    val fileId: String,
    val type: String = "view"
)

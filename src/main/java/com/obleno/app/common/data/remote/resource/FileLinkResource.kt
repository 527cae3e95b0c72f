/*
 * Holds one link string that kotlinx.serialization maps to and from a JSON object under the key
 * link.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.Serializable

@Serializable
data class FileLinkResource(
    val link: String,
)

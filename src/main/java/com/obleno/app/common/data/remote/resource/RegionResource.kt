/*
 * Models a recursive region tree for kotlinx.serialization, reading JSON key "topic" into id and
 * "childrens" into nested child regions of the same type.
 */
package com.obleno.app.common.data.remote.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegionResource(
    @SerialName("topic") val id: String,
    val name: String,
    @SerialName("childrens") val children: List<RegionResource>,
)

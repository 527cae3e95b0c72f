/*
 * One row of the flattened region list: region, check status, expanded flag and nesting depth.
 */
package com.obleno.app.feature.regions.presentation.model

import com.obleno.app.feature.regions.domain.model.Region

data class RegionItem(
    val region: Region,
    val status: Status,
    val isExpanded: Boolean,
    val deep: Int,
) {
    enum class Status { CHECKED, PARTIALLY_CHECKED, UNCHECKED }
}

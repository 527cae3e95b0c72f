package com.obleno.app.feature.regions.domain.usecase

import com.obleno.app.feature.regions.domain.model.RegionsInfo

/**
 * Use case for getting complete location information including available locations and user selection.
 *
 * Returns a [RegionsInfo] object containing the hierarchical location structure and the current user
 * selection.
 *
 * @return [Result] containing [RegionsInfo] on success, or error details on failure
 */
interface GetRegionsInfoUseCase {
    /**
     * Loading errors are returned as a failed Result instead of being thrown.
     */
    suspend operator fun invoke(): Result<RegionsInfo>
}

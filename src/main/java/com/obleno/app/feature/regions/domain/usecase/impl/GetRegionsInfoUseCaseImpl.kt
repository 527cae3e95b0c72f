/*
 * Loads region info from a repository that is resolved only on first call, and turns any exception
 * it throws into a failed Result instead of propagating it.
 */
package com.obleno.app.feature.regions.domain.usecase.impl

import com.obleno.app.feature.regions.domain.model.RegionsInfo
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import com.obleno.app.feature.regions.domain.usecase.GetRegionsInfoUseCase

class GetRegionsInfoUseCaseImpl(
    private val repository: Lazy<RegionsRepository>,
) : GetRegionsInfoUseCase {
    override suspend operator fun invoke(): Result<RegionsInfo> = runCatching {
        repository.value.getLocationsInfo()
    }
}

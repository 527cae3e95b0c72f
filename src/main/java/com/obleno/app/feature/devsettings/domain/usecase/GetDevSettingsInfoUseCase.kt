/*
 * Contract for loading developer settings, with any failure carried in the Result.
 */
package com.obleno.app.feature.devsettings.domain.usecase

import com.obleno.app.feature.devsettings.domain.model.DevSettingsInfo

interface GetDevSettingsInfoUseCase {

    suspend operator fun invoke(): Result<DevSettingsInfo>
}

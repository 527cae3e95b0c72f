/*
 * Loads settings info from the repository and turns any thrown exception into a failed Result
 * rather than letting it escape.
 */
package com.obleno.app.feature.settings.domain.usecase.impl

import com.obleno.app.feature.settings.domain.model.SettingsInfo
import com.obleno.app.feature.settings.domain.repository.SettingsRepository
import com.obleno.app.feature.settings.domain.usecase.GetSettingsInfoUseCase

class GetSettingsInfoUseCaseImpl(private val repository: Lazy<SettingsRepository>) : GetSettingsInfoUseCase {
  /**
   * The lazy repository is first read inside runCatching, so an error while resolving it also
   * becomes a failure.
   */
  override suspend operator fun invoke(): Result<SettingsInfo> = runCatching { 
    repository.value.getSettingsInfo() 
  }
}

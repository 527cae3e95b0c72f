/*
 * Logs the user out in two ordered steps: unsubscribe from the current regions, then call the
 * repository logout, all wrapped in one Result.
 */
package com.obleno.app.feature.settings.domain.usecase.impl

import com.obleno.app.feature.regions.domain.usecase.UnsubscribeFromCurrentRegionsUseCase
import com.obleno.app.feature.settings.domain.repository.SettingsRepository
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import timber.log.Timber

class LogoutUseCaseImpl(
  private val repository: Lazy<SettingsRepository>,
  private val unsubscribeFromCurrentRegionsUseCase: Lazy<UnsubscribeFromCurrentRegionsUseCase>
) : LogoutUseCase {
  /**
   * The returned Result reflects the repository logout, or an error resolving either lazy
   * dependency, not the unsubscribe outcome, which only reaches the log.
   */
  override suspend operator fun invoke(): Result<Unit> = runCatching {
    // First unsubscribe from the current regions; a failure is only logged
    unsubscribeFromCurrentRegionsUseCase.value().onSuccess { 
      Timber.d("Unsubscribed from current regions") 
    }.onFailure { 
      Timber.w(it, "Failed to unsubscribe from current regions") 
    }
    
    // Then log out through the repository
    repository.value.logout()
  }
}

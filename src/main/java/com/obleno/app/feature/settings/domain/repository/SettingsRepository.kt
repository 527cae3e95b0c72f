/*
 * Suspending data source contract that supplies settings info and performs logout.
 */
package com.obleno.app.feature.settings.domain.repository

import com.obleno.app.feature.settings.domain.model.SettingsInfo

interface SettingsRepository {
  suspend fun getSettingsInfo(): SettingsInfo
  suspend fun logout()
}

/*
 * Use case contract whose invocation yields settings info wrapped in a Result.
 */
package com.obleno.app.feature.settings.domain.usecase

import com.obleno.app.feature.settings.domain.model.SettingsInfo

interface GetSettingsInfoUseCase { suspend operator fun invoke(): Result<SettingsInfo> }

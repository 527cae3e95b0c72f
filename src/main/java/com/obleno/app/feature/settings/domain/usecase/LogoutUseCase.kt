/*
 * Use case contract for logging out, reporting the outcome as a Result.
 */
package com.obleno.app.feature.settings.domain.usecase

interface LogoutUseCase { suspend operator fun invoke(): Result<Unit> }

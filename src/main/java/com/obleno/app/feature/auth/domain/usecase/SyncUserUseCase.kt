/*
 * Syncs the user with no arguments, reporting only success or failure through Result.
 */
package com.obleno.app.feature.auth.domain.usecase

interface SyncUserUseCase {
    suspend operator fun invoke(): Result<Unit>
}

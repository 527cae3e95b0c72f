package com.obleno.app.feature.alarm.domain.usecase

import com.obleno.app.feature.alarm.domain.model.FileLink

/**
 * Failures from the repository are returned inside the Result, not thrown.
 */
interface GetFileLinkUseCase {
    /**
     * Resolves a download link for [fileId].
     */
    suspend operator fun invoke(fileId: String): Result<FileLink>
}

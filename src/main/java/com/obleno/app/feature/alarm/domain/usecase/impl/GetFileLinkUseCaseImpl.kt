/*
 * Turns the repository's file link lookup into a Result: any exception thrown while resolving the
 * lazy repository on first use or while fetching the link becomes a failure.
 */
package com.obleno.app.feature.alarm.domain.usecase.impl

import com.obleno.app.feature.alarm.domain.model.FileLink
import com.obleno.app.feature.alarm.domain.repository.FileLinkRepository
import com.obleno.app.feature.alarm.domain.usecase.GetFileLinkUseCase

internal class GetFileLinkUseCaseImpl(
    private val repository: Lazy<FileLinkRepository>
) : GetFileLinkUseCase {

    override suspend fun invoke(fileId: String): Result<FileLink> = runCatching {
        repository.value.getFileLink(fileId)
    }
}

/*
 * Suspending lookup from a file id to its FileLink, used by GetFileLinkUseCaseImpl.
 */
package com.obleno.app.feature.alarm.domain.repository

import com.obleno.app.feature.alarm.domain.model.FileLink

interface FileLinkRepository {
    suspend fun getFileLink(fileId: String): FileLink
}

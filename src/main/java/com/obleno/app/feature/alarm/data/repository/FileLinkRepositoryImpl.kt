/*
 * Fetches the link for a file id from the API on the IO dispatcher and maps the response to the
 * domain FileLink.
 */
package com.obleno.app.feature.alarm.data.repository

import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.data.remote.resource.FileLinkBodyResource
import com.obleno.app.feature.alarm.data.mapper.FileLinkMapper
import com.obleno.app.feature.alarm.domain.model.FileLink
import com.obleno.app.feature.alarm.domain.repository.FileLinkRepository
import kotlinx.coroutines.withContext

internal class FileLinkRepositoryImpl(
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    private val fileLinkMapper: Lazy<FileLinkMapper>,
) : FileLinkRepository {

    /**
     * Dispatcher, client holder and mapper are Lazy, so each is resolved on first call, not at
     * construction.
     */
    override suspend fun getFileLink(fileId: String): FileLink =
        withContext(coroutineDispatchers.value.io) {
            // The client is read from the holder on every call rather than kept here; errors from
            // the call or mapper propagate to the caller.
            apiClientHolder.value.apiClient
                .getFileLink(FileLinkBodyResource(fileId = fileId))
                .let(fileLinkMapper.value::toDomain)
        }
}

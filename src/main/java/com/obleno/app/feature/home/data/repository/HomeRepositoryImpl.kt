/*
 * Keeps a local alarm table in step with the remote alarm history and exposes it as a stream of
 * domain alarms. observerAlarms maps database rows through AlarmMapper on every emission.
 * fetchAlarms replaces those rows from the API, so observers see the refresh through the same
 * database.
 */
package com.obleno.app.feature.home.data.repository

import com.obleno.app.common.coroutine.CoroutineDispatchers
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.domain.model.Alarm
import com.obleno.app.feature.home.domain.repository.HomeRepository
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * now is injectable so the fetch timestamp can be controlled.
 */
class HomeRepositoryImpl(
    private val coroutineDispatchers: Lazy<CoroutineDispatchers>,
    private val appDatabase: Lazy<AppDatabase>,
    private val apiClientHolder: Lazy<ApiClientHolder>,
    internal val alarmMapper: Lazy<AlarmMapper>,
    private val localStore: Lazy<LocalStore>,
    private val now: () -> Instant = { Clock.System.now() },
) : HomeRepository {

    override fun observerAlarms(): Flow<ImmutableList<Alarm>> =
        appDatabase.value.alarmDao.getAll().map { entities ->
            val mapper = alarmMapper.value
            // The mapper is read once per emission and reused for every row.
            entities.map { mapper.toDomain(it) }.toImmutableList()
        }

    override suspend fun fetchAlarms() {
        // Network and database work run on the io dispatcher, and the caller suspends until they
        // finish.
        withContext(coroutineDispatchers.value.io) {
            val response = apiClientHolder.value.apiClient.getAlarmHistory()
            // A failed response throws IllegalStateException before the table or the timestamp is
            // touched.
            check(response.success) { "Fetch alarms is not successful" }
            // A null pending-read set is treated as empty.
            val pendingRead = localStore.value.pendingReadAlarms.value ?: emptySet()

            appDatabase.value.alarmDao.replaceAll(
                entities = response.data.map { alarm ->
                    alarmMapper.value.toEntity(resource = alarm, pendingReadAlarms = pendingRead)
                }
            )

            // The fetch time is recorded only after replaceAll returns.
            localStore.value.setAlarmHistoryFetchAt(now())
        }
    }
}

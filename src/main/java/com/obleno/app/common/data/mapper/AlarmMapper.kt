/*
 * Converts alarms from network resources into database entities, and from entities into domain
 * models. Type and sound are handed to their own mappers, which are resolved from Lazy on first
 * use. The extension functions only let callers chain the same conversions from the source object.
 */
package com.obleno.app.common.data.mapper

import com.obleno.app.common.data.local.entity.AlarmEntity
import com.obleno.app.common.data.remote.resource.AlarmResource
import com.obleno.app.common.domain.model.Alarm
import kotlin.time.Instant
import kotlinx.serialization.json.Json

fun AlarmResource.toEntity(
    mapper: AlarmMapper,
    pendingReadAlarms: Set<String>,
) = mapper.toEntity(resource = this, pendingReadAlarms = pendingReadAlarms)

fun AlarmEntity.toDomain(mapper: AlarmMapper) = mapper.toDomain(entity = this)

class AlarmMapper(
    private val json: Lazy<Json>,
    private val typeMapper: Lazy<AlarmTypeMapper>,
    private val soundMapper: Lazy<AlarmSoundMapper>,
) {
    // createdAt is parsed from ISO-8601 text into epoch milliseconds, so a malformed timestamp
    // makes this throw. An unrecognised type or sound string becomes null instead.
    fun toEntity(
        resource: AlarmResource,
        pendingReadAlarms: Set<String>,
    ): AlarmEntity =
        AlarmEntity(
            id = resource.id,
            title = resource.title,
            body = resource.body,
            type = typeMapper.value.toEntity(resource.type),
            sound = soundMapper.value.toEntity(resource.sound),
            fileUrl = resource.fileUrl,
            // An alarm marked read locally but not yet synced stays read
            isRead = resource.isRead || pendingReadAlarms.contains(resource.id),
            isAlarm = resource.isAlarm,
            createdAt = Instant.parse(resource.createdAt).toEpochMilliseconds(),
        )

    // A null stored type stays null, while a null sound falls back to DEFAULT through the sound
    // mapper.
    fun toDomain(entity: AlarmEntity): Alarm =
        Alarm(
            id = entity.id,
            title = entity.title,
            body = entity.body,
            type = entity.type?.toDomain(typeMapper.value),
            sound = soundMapper.value.toDomain(entity.sound),
            fileUrl = entity.fileUrl,
            isRead = entity.isRead,
            isAlarm = entity.isAlarm,
            createdAt = Instant.fromEpochMilliseconds(entity.createdAt),
        )
}

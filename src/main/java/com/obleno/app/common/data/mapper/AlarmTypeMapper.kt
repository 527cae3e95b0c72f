/*
 * Translates alarm severity from server strings to the stored enum, and from the stored enum to
 * the domain enum.
 */
package com.obleno.app.common.data.mapper

import com.obleno.app.common.data.local.entity.AlarmEntity
import com.obleno.app.common.domain.model.Alarm

class AlarmTypeMapper {
    /**
     * Matching is exact and case-sensitive, and any other string yields null.
     */
    fun toEntity(type: String): AlarmEntity.Type? =
        when (type) {
            "low" -> AlarmEntity.Type.LOW
            "middle" -> AlarmEntity.Type.MEDIUM
            "high" -> AlarmEntity.Type.HIGH
            else -> null
        }

    fun toDomain(type: AlarmEntity.Type): Alarm.Type =
        when (type) {
            AlarmEntity.Type.LOW -> Alarm.Type.LOW
            AlarmEntity.Type.MEDIUM -> Alarm.Type.MEDIUM
            AlarmEntity.Type.HIGH -> Alarm.Type.HIGH
        }
}

fun AlarmEntity.Type.toDomain(mapper: AlarmTypeMapper) = mapper.toDomain(type = this)

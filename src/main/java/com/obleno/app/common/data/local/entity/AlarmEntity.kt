/*
 * Defines one row of the alarm table, keyed by its id string, with the nested enums stored as text
 * in nullable columns.
 */
package com.obleno.app.common.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("alarm")
data class AlarmEntity(
    @PrimaryKey val id: String,
    val title: String,
    val body: String,
    val type: Type?,
    val sound: Sound?,
    val fileUrl: String?,
    val isRead: Boolean,
    val isAlarm: Boolean,
    val createdAt: Long
) {
    enum class Type { LOW, MEDIUM, HIGH }
    enum class Sound { DEFAULT, SOUND_1 }
}

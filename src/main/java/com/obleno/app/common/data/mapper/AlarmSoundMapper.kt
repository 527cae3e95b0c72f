/*
 * Translates alarm sounds between the server's string codes, the stored enum and the domain enum.
 */
package com.obleno.app.common.data.mapper

import com.obleno.app.common.data.local.entity.AlarmEntity
import com.obleno.app.common.domain.model.Alarm

class AlarmSoundMapper {
    /**
     * Any unknown code, including null, is stored as null.
     */
    fun toEntity(sound: String?): AlarmEntity.Sound? =
        when (sound) {
            "default" -> AlarmEntity.Sound.DEFAULT
            "sound_1" -> AlarmEntity.Sound.SOUND_1
            else -> null
        }

    /**
     * Null maps back to DEFAULT, so domain alarms always carry a sound.
     */
    fun toDomain(sound: AlarmEntity.Sound?): Alarm.Sound =
        when (sound) {
            AlarmEntity.Sound.DEFAULT -> Alarm.Sound.DEFAULT
            AlarmEntity.Sound.SOUND_1 -> Alarm.Sound.SOUND_1
            null -> Alarm.Sound.DEFAULT
        }
}

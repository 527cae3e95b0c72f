/*
 * Alarm is a Parcelable notification record. writeToParcel writes its fields one by one, and
 * CREATOR.createFromParcel reads them back in the same order.
 */
package com.obleno.app.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.time.Instant

data class Alarm(
    val id: String,
    val title: String,
    val body: String,
    val type: Type?,
    val sound: Sound,
    val fileUrl: String?,
    val isRead: Boolean,
    val isAlarm: Boolean,
    val createdAt: Instant
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(body)
        // A null type is written as the flag 0 alone, and a present type as flag 1 followed by its
        // enum name; createFromParcel checks this flag first.
        type.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(name)
            }
        }
        dest.writeString(sound.name)
        dest.writeString(fileUrl)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isAlarm) 1 else 0)
        // createdAt is written as a Serializable, and createFromParcel casts it back to Instant.
        dest.writeSerializable(createdAt)
    }


    companion object CREATOR: Parcelable.Creator<Alarm> {
        /**
         * Reads must match the write order. A null required string fails at !!, and an unknown
         * enum name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): Alarm = Alarm(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            body = parcel.readString()!!,
            type = if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
            sound = Sound.valueOf(parcel.readString()!!),
            fileUrl = parcel.readString(),
            isRead = parcel.readInt() != 0,
            isAlarm = parcel.readInt() != 0,
            createdAt = parcel.readSerializable() as Instant
        )

        override fun newArray(size: Int): Array<Alarm?> = arrayOfNulls(size)
    }

    enum class Sound {
        DEFAULT,
        SOUND_1
    }

    /**
     * Each type carries a volume from 0.2 to 1, so MEDIUM gives 0.5.
     */
    enum class Type(val volume: Float) {
        LOW(.2f),
        MEDIUM(.5f),
        HIGH(1f),
    }
}

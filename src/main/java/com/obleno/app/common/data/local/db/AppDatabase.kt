/*
 * Declares the Room database holding the alarm table at schema version 6, and exposes its DAO
 * through alarmDao.
 */
package com.obleno.app.common.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.obleno.app.common.data.local.dao.AlarmDao
import com.obleno.app.common.data.local.entity.AlarmEntity

@Database(entities = [AlarmEntity::class], version = 6)
abstract class AppDatabase : RoomDatabase() {
    abstract val alarmDao: AlarmDao
}

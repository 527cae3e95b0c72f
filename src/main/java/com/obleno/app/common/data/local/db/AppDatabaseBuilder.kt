package com.obleno.app.common.data.local.db

import android.content.Context

import androidx.room.Room

class AppDatabaseBuilder(private val context: Context) {

    // Schema changes in either direction wipe the database instead of migrating it.
    fun build(): AppDatabase {
        return Room.databaseBuilder(
            context, AppDatabase::class.java, DB_NAME
        )
            .fallbackToDestructiveMigrationOnDowngrade(true)
            .fallbackToDestructiveMigration(true)
            .build()
    }

    /**
     * Renaming DB_NAME opens a new empty file and leaves the old database unread on disk.
     */
    private companion object { private const val DB_NAME = "app.db" }
}

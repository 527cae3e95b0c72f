/*
 * Room DAO for the alarm table: replace-on-conflict inserts, a live newest-first list, clearing
 * the table, and marking one alarm read. replaceAll composes deleteAll and insert into one
 * transaction.
 */
package com.obleno.app.common.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.obleno.app.common.data.local.entity.AlarmEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AlarmDao {

    /**
     * A row that conflicts with an existing one replaces it rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity: AlarmEntity)

    @Query("SELECT * FROM alarm ORDER BY createdAt DESC")
    fun getAll(): Flow<List<AlarmEntity>>

    @Query("DELETE FROM alarm")
    suspend fun deleteAll()

    /**
     * Because of the transaction, a failed insert rolls back the delete. An empty list leaves the
     * table empty.
     */
    @Transaction
    suspend fun replaceAll(entities: List<AlarmEntity>) {
        deleteAll()
        insert(*entities.toTypedArray())
    }

    /**
     * An id that matches no row updates nothing and raises no error.
     */
    @Query("UPDATE alarm SET isRead = 1 WHERE id = :id")
    suspend fun markAlarmRead(id: String)

}

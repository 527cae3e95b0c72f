/*
 * Implements AlarmDao against a RoomDatabase by preparing SQLite statements directly. Writes run
 * through performSuspending, or through performInTransactionSuspending for replaceAll. getAll is a
 * Flow from createFlow that reruns its query whenever the alarm table changes. Entities are bound
 * by position in column order. Enums are stored as their constant names in text, and booleans as
 * 0/1 integers; reads reverse both through the private converter functions. Each prepared
 * statement is closed in a finally block, even when binding or a conversion throws.
 */
package com.obleno.app.common.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obleno.app.common.data.local.entity.AlarmEntity
import com.obleno.app.common.data.local.entity.AlarmEntity.Sound
import com.obleno.app.common.data.local.entity.AlarmEntity.Type
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:function-naming")
public class AlarmDao_Impl(
    __db: RoomDatabase,
) : AlarmDao {
    /**
     * Database that every operation here runs against, passed in at construction.
     */
    private val __db: RoomDatabase

    /**
     * Single reusable insert adapter. Its INSERT OR REPLACE matches the REPLACE conflict strategy
     * declared on the interface.
     */
    private val __insertAdapterOfAlarmEntity: EntityInsertAdapter<AlarmEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfAlarmEntity =
            object : EntityInsertAdapter<AlarmEntity>() {
                protected override fun createQuery(): String {
                    // Placeholders follow the column list, so the bind indices 1 to 9 below must
                    // keep this order. Adding a column means updating the list, the placeholders
                    // and bind together.
                    return "INSERT OR REPLACE INTO `alarm` (`id`,`title`,`body`,`type`,`sound`,`fileUrl`,`isRead`,`isAlarm`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"
                }

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: AlarmEntity,
                ) {
                    statement.bindText(1, entity.id)
                    statement.bindText(2, entity.title)
                    statement.bindText(3, entity.body)
                    // Nullable enum and text columns bind SQL NULL when the field is null, and
                    // otherwise bind text.
                    val _tmpType: Type? = entity.type
                    if (_tmpType == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, __Type_enumToString(_tmpType))
                    }
                    val _tmpSound: Sound? = entity.sound
                    if (_tmpSound == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, __Sound_enumToString(_tmpSound))
                    }
                    val _tmpFileUrl: String? = entity.fileUrl
                    if (_tmpFileUrl == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpFileUrl)
                    }
                    // Booleans are stored as integers (true is 1, false is 0). getAll reads any
                    // nonzero value back as true.
                    val _tmp: Int = if (entity.isRead) 1 else 0
                    statement.bindLong(7, _tmp.toLong())
                    val _tmp_1: Int = if (entity.isAlarm) 1 else 0
                    statement.bindLong(8, _tmp_1.toLong())
                    // createdAt is stored as a raw long; getAll sorts by it, newest first.
                    statement.bindLong(9, entity.createdAt)
                }
            }
    }

    public override suspend fun insert(vararg entity: AlarmEntity) {
        // The flags mark a write (not read-only) run in a transaction, so all vararg rows are
        // inserted together or none are.
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfAlarmEntity.insert(_connection, entity)
        }
    }

    public override suspend fun replaceAll(entities: List<AlarmEntity>) {
        // Runs the interface's default delete-then-insert inside one transaction
        return performInTransactionSuspending(__db) {
            super@AlarmDao_Impl.replaceAll(entities)
        }
    }

    public override fun getAll(): Flow<List<AlarmEntity>> {
        val _sql: String = "SELECT * FROM alarm ORDER BY createdAt DESC"
        // Not wrapped in a transaction. The table list tells Room which changes rerun the block,
        // so any write to alarm emits a fresh list.
        return createFlow(
            __db,
            false,
            arrayOf("alarm"),
        ) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are found by name, so the column order of SELECT * does not matter. A
                // missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSound: Int = getColumnIndexOrThrow(_stmt, "sound")
                val _columnIndexOfFileUrl: Int = getColumnIndexOrThrow(_stmt, "fileUrl")
                val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
                val _columnIndexOfIsAlarm: Int = getColumnIndexOrThrow(_stmt, "isAlarm")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _result: MutableList<AlarmEntity> = mutableListOf<AlarmEntity>()
                // step returns false after the last row, so an empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: AlarmEntity
                    val _tmpId: String
                    // id, title and body are read without a null check because the entity fields
                    // are non-null.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpBody: String
                    _tmpBody = _stmt.getText(_columnIndexOfBody)
                    val _tmpType: Type?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        val _tmp: String = _stmt.getText(_columnIndexOfType)
                        // A stored string that matches no constant throws
                        // IllegalArgumentException, which fails this query's emission.
                        _tmpType = __Type_stringToEnum(_tmp)
                    }
                    val _tmpSound: Sound?
                    if (_stmt.isNull(_columnIndexOfSound)) {
                        _tmpSound = null
                    } else {
                        val _tmp_1: String = _stmt.getText(_columnIndexOfSound)
                        _tmpSound = __Sound_stringToEnum(_tmp_1)
                    }
                    val _tmpFileUrl: String?
                    if (_stmt.isNull(_columnIndexOfFileUrl)) {
                        _tmpFileUrl = null
                    } else {
                        _tmpFileUrl = _stmt.getText(_columnIndexOfFileUrl)
                    }
                    val _tmpIsRead: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
                    // Any nonzero value counts as true; for example, both 1 and 2 read as true.
                    _tmpIsRead = _tmp_2 != 0
                    val _tmpIsAlarm: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsAlarm).toInt()
                    _tmpIsAlarm = _tmp_3 != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    _item =
                        AlarmEntity(
                            id = _tmpId,
                            title = _tmpTitle,
                            body = _tmpBody,
                            type = _tmpType,
                            sound = _tmpSound,
                            fileUrl = _tmpFileUrl,
                            isRead = _tmpIsRead,
                            isAlarm = _tmpIsAlarm,
                            createdAt = _tmpCreatedAt,
                        )
                    _result.add(_item)
                }
                return@createFlow _result
            } finally {
                // Runs after the rows are collected and also when a read throws, so the statement
                // is never left open.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll() {
        // Same write-in-transaction flags as insert. One step executes the DELETE, which has no
        // rows to iterate.
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM alarm"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun markAlarmRead(id: String) {
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "UPDATE alarm SET isRead = 1 WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id fills the single placeholder at position 1.
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Exhaustive when: a new Type constant will not compile until it is mapped here and in
     * __Type_stringToEnum.
     */
    private fun __Type_enumToString(_value: Type): String {
        return when (_value) {
            Type.LOW -> "LOW"
            Type.MEDIUM -> "MEDIUM"
            Type.HIGH -> "HIGH"
        }
    }

    /**
     * Exhaustive over Sound. Keep it in step with __Sound_stringToEnum so that every stored value
     * reads back.
     */
    private fun __Sound_enumToString(_value: Sound): String {
        return when (_value) {
            Sound.DEFAULT -> "DEFAULT"
            Sound.SOUND_1 -> "SOUND_1"
        }
    }

    /**
     * Inverse of __Type_enumToString. Matching is exact and case-sensitive, so "low" throws.
     */
    private fun __Type_stringToEnum(_value: String): Type {
        return when (_value) {
            "LOW" -> Type.LOW
            "MEDIUM" -> Type.MEDIUM
            "HIGH" -> Type.HIGH
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Inverse of __Sound_enumToString. Any other text, including a renamed constant's old name,
     * throws.
     */
    private fun __Sound_stringToEnum(_value: String): Sound {
        return when (_value) {
            "DEFAULT" -> Sound.DEFAULT
            "SOUND_1" -> Sound.SOUND_1
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    public companion object {
        /**
         * Returns an empty list: this DAO needs no type converters, because enums go through the
         * private mappings above.
         */
        public fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }
}

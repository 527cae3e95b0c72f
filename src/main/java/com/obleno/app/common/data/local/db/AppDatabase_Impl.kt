/*
 * Implements AppDatabase for Room. The open delegate creates, drops and checks the alarm table,
 * and the other overrides report the tracked table, type converters and migrations that Room
 * needs. When the database opens, Room uses the delegate's version 6 and identity hash to decide
 * whether to create the tables, migrate them or validate the existing schema through
 * onValidateSchema. The alarm DAO is built lazily from this instance, so it shares the database's
 * connections and invalidation tracker. No auto-migrations are declared, so a version change
 * relies on the builder's destructive fallback.
 */
package com.obleno.app.common.data.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.obleno.app.common.data.local.dao.AlarmDao
import com.obleno.app.common.data.local.dao.AlarmDao_Impl

import kotlin.reflect.KClass

@Suppress("CLASS_NAME_INCORRECT", "CAST_NEVER_SUCCEEDS", "RemoveExplicitTypeArguments",
    "PropertyName", "RedundantVisibilityModifier", "LocalVariableName",
    "SpellCheckingInspection", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Built the first time alarmDao is read and reused after that; Kotlin's lazy synchronizes that
   * first creation by default.
   */
  private val lazyAlarmDao: Lazy<AlarmDao> = lazy {
    AlarmDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 6 must equal the @Database version, and the first hash is the identity hash that
    // createAllTables also writes to room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "6cc569293a2c4efb8ece7425bcd18bd7", "6ed3ae1ee0887da6eb046d17cb919091") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Booleans are stored as INTEGER and enums as TEXT, and type, sound and fileUrl are the
        // only nullable columns, matching the nullable fields of AlarmEntity.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT, `sound` TEXT, `fileUrl` TEXT, `isRead` INTEGER NOT NULL, `isAlarm` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash that Room compares with the delegate's hash on later
        // opens; INSERT OR REPLACE keeps it a single row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cc569293a2c4efb8ece7425bcd18bd7')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `alarm`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAlarm: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are column name, SQL type, not-null, primary key position (1 only for id),
        // default value and origin.
        _columnsAlarm["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["title"] = TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["body"] = TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["type"] = TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["sound"] = TableInfo.Column("sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["fileUrl"] = TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["isRead"] = TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["isAlarm"] = TableInfo.Column("isAlarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsAlarm["createdAt"] = TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val _foreignKeysAlarm: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlarm: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlarm: TableInfo = TableInfo("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm)
        // Reads the table layout that actually exists in SQLite, so it can be compared column by
        // column with the expected layout.
        val _existingAlarm: TableInfo = read(connection, "alarm")
        // Any mismatch, such as a missing column or a change in nullability, returns false with
        // both layouts in the message instead of opening with the wrong schema.
        if (!_infoAlarm.equals(_existingAlarm)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |alarm(com.obleno.app.common.data.local.entity.AlarmEntity).
              | Expected:
              |""".trimMargin() + _infoAlarm + """
              |
              | Found:
              |""".trimMargin() + _existingAlarm)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Only alarm is tracked, and the empty maps mean there are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm")
  }

  public override fun clearAllTables() {
    // Deletes all rows from alarm; false tells Room that there are no foreign keys to handle.
    super.performClear(false, "alarm")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lets Room check that every converter the DAO requires was supplied.
    _typeConvertersMap.put(AlarmDao::class, AlarmDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is empty, so there are no automatic migrations between schema versions.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val alarmDao: AlarmDao
    get() = lazyAlarmDao.value
}

/*
 * Builds the open helper that creates, checks and opens the sensor database, the tracker that
 * tells observers when the SensorsData table changes, and a DAO made on first use.
 * createOpenHelper and createInvalidationTracker are called while the database is built; onOpen
 * then stores the open database and starts the tracker that the DAO's observed queries depend on.
 * clearAllTables empties the table inside a transaction and then compacts the file.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of SensorsDataBase, checked in (no annotation processor runs here): one
 * table, SensorsData, keyed by timestamp. Creation, dropping, the migration check, change tracking
 * and clearing each name it, so a column change means editing all of them and the version.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDataBase_Impl extends SensorsDataBase {
  // Volatile, so a DAO written under the lock in getSensorsDataDao is seen by threads that read
  // the field without taking the lock.
  private volatile SensorsDataDao _sensorsDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity hash below must change together with the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The timestamp is the primary key, so two readings with the same timestamp cannot both be
        // stored, and none of the three columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SensorsData` (`timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `value` REAL NOT NULL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity hash in the master table; the same hash is passed to
        // RoomOpenHelper below and checked when an existing file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bcade7915ce747f0685780aab0241c75\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SensorsData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker and the registered callbacks run, so code
        // they reach finds it set.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSensorsData = new HashMap<String, TableInfo.Column>(3);
        // The last argument is the column's place in the primary key: 1 for timestamp, 0 for the
        // columns outside it.
        _columnsSensorsData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsSensorsData.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsSensorsData.put("value", new TableInfo.Column("value", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorsData = new TableInfo("SensorsData", _columnsSensorsData, _foreignKeysSensorsData, _indicesSensorsData);
        final TableInfo _existingSensorsData = TableInfo.read(_db, "SensorsData");
        // Any difference from the table read off disk, such as a changed type, nullability or key
        // position, or a missing or extra column, makes the open fail with both layouts in the
        // message.
        if (! _infoSensorsData.equals(_existingSensorsData)) {
          throw new IllegalStateException("Migration didn't properly handle SensorsData(com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData).\n"
                  + " Expected:\n" + _infoSensorsData + "\n"
                  + " Found:\n" + _existingSensorsData);
        }
      }
    }, "bcade7915ce747f0685780aab0241c75", "beba01dacbdd6484bbb51eaee1225d1c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The Flowable queries of the DAO observe this table through the tracker.
    return new InvalidationTracker(this, "SensorsData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting, checkpointing and vacuuming all block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SensorsData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changed pages back to the
      // main file; VACUUM then shrinks it, but only when no outer transaction is still open,
      // because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SensorsDataDao getSensorsDataDao() {
    // Double-checked creation: the first caller makes the DAO under the lock, and later callers
    // return the stored one without locking.
    if (_sensorsDataDao != null) {
      return _sensorsDataDao;
    } else {
      synchronized(this) {
        if(_sensorsDataDao == null) {
          _sensorsDataDao = new SensorsDataDao_Impl(this);
        }
        return _sensorsDataDao;
      }
    }
  }
}

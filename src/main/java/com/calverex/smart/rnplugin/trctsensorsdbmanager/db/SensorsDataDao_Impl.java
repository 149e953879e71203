package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of SensorsDataDao, checked in. Every value reaches SQLite as a bound
 * parameter. The Flowable queries run on the database's query executor and run again whenever
 * SensorsData changes; the Singles run on the subscribing thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDataDao_Impl implements SensorsDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorsData> __insertionAdapterOfSensorsData;

  public SensorsDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorsData = new EntityInsertionAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        // The default @Insert strategy is ABORT: a timestamp already stored fails the statement.
        return "INSERT OR ABORT INTO `SensorsData` (`timestamp`,`type`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindLong(2, value.type);
        stmt.bindDouble(3, value.value);
      }
    };
  }

  /**
   * All rows go in one transaction, so one clashing timestamp rolls back the whole list and the
   * Single fails. The result holds the row id of each inserted row, in list order.
   */
  @Override
  public Single<List<Long>> insertAll(final List<SensorsData> sensorsDataList) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfSensorsData.insertAndReturnIdsList(sensorsDataList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> getAll() {
    final String _sql = "SELECT * FROM SensorsData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"SensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public List<SensorsData> call() throws Exception {
        return __readSensorsData(__db.query(_statement));
      }

      // The pooled query is reused on every re-run, so it goes back to the pool only when the
      // Flowable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> getInRange(long start, long end) {
    final String _sql = "SELECT * FROM SensorsData WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    return RxRoom.createFlowable(__db, false, new String[]{"SensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public List<SensorsData> call() throws Exception {
        return __readSensorsData(__db.query(_statement));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT count(*) FROM SensorsData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** Reads every row of the cursor into a new list and closes the cursor. */
  private static List<SensorsData> __readSensorsData(Cursor _cursor) {
    try {
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorsData _item;
        _item = new SensorsData();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}

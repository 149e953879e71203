/*
 * Keeps update records in one SQLite table through SQLiteOpenHelper, with a single instance for
 * the whole process built on MicroContext.getApplication(). Every write goes through values(),
 * which flattens an UpdateDO into columns. Every read goes through first(), which turns the newest
 * matching row into a new UpdateDO. The id returned by create is what getById, update and
 * updateStatusById later use to address the same row. initDownloadRecord rewrites a record back to
 * its installed version, and clearPreDownloadRecord deletes rows whose current_version differs
 * from GlobalConfig.getVersionName().
 */
package com.tuya.smart.upgrade.sqlite.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteno.stencil.app.GlobalConfig;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.tuya.smart.upgrade.update.DownloadStatusEnum;

import java.util.Date;

/**
 * The app update records, kept in a small SQLite table, one per installed version.
 */
public class UpdateService extends SQLiteOpenHelper {
    private static final String TABLE = "update_record";
    private static UpdateService instance;

    private UpdateService(Context context) {
        // The file is app_update.db at schema version 1. onCreate builds the table the first time
        // a readable or writable database is opened, not in this constructor.
        super(context, "app_update.db", null, 1);
    }

    /**
     * Synchronized so that two first calls made at the same time still build only one helper.
     */
    public static synchronized UpdateService getInstance() {
        if (instance == null) {
            instance = new UpdateService(MicroContext.getApplication());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again. gmt_create
        // holds epoch milliseconds.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, current_version TEXT,"
                + " version TEXT, url TEXT, md5 TEXT, message TEXT, upgrade_level INTEGER, download_id TEXT,"
                + " status INTEGER, silent INTEGER, gmt_create INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The id is left out, so the same map serves insert, where SQLite assigns the id, and update,
     * where the id appears only in the WHERE clause.
     */
    private static ContentValues values(UpdateDO record) {
        ContentValues values = new ContentValues();
        values.put("current_version", record.currentVersion);
        values.put("version", record.version);
        values.put("url", record.url);
        values.put("md5", record.md5);
        values.put("message", record.message);
        values.put("upgrade_level", record.upgradeLevel);
        values.put("download_id", record.downloadId);
        values.put("status", record.status);
        values.put("silent", record.silent);
        // A null date is stored as SQL NULL rather than 0, which lets first() give back null
        // instead of an epoch date.
        values.put("gmt_create", record.gmtCreate == null ? null : record.gmtCreate.getTime());
        return values;
    }

    private UpdateDO first(String where, String... args) {
        // Ordering by id DESC makes the newest row win when several match, such as two rows with
        // the same current_version. Try-with-resources closes the cursor on every path, including
        // the early null return.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "id DESC")) {
            if (!c.moveToFirst()) {
                return null;
            }
            UpdateDO record = new UpdateDO();
            record.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            record.currentVersion = c.getString(c.getColumnIndexOrThrow("current_version"));
            record.version = c.getString(c.getColumnIndexOrThrow("version"));
            record.url = c.getString(c.getColumnIndexOrThrow("url"));
            record.md5 = c.getString(c.getColumnIndexOrThrow("md5"));
            record.message = c.getString(c.getColumnIndexOrThrow("message"));
            record.upgradeLevel = c.getInt(c.getColumnIndexOrThrow("upgrade_level"));
            record.downloadId = c.getString(c.getColumnIndexOrThrow("download_id"));
            record.status = c.getInt(c.getColumnIndexOrThrow("status"));
            record.silent = c.getInt(c.getColumnIndexOrThrow("silent"));
            // Looked up once because it is used twice. The isNull test keeps a NULL column from
            // becoming new Date(0).
            int created = c.getColumnIndexOrThrow("gmt_create");
            record.gmtCreate = c.isNull(created) ? null : new Date(c.getLong(created));
            return record;
        }
    }

    /** The new record's id, or null when it was not written. */
    public Long create(UpdateDO record) {
        // insert returns -1 when the row could not be written, and the next line turns that into
        // null. The new id is not set on record.
        long id = getWritableDatabase().insert(TABLE, null, values(record));
        return id < 0 ? null : id;
    }

    public UpdateDO getById(long id) {
        return first("id = ?", String.valueOf(id));
    }

    /** The record of the given installed version. */
    public UpdateDO getByVersion(String currentVersion) {
        return first("current_version = ?", currentVersion);
    }

    public void update(UpdateDO record) {
        // Every column is rewritten from the record. A record whose id matches no row changes
        // nothing and reports nothing.
        getWritableDatabase().update(TABLE, values(record), "id = ?", new String[]{String.valueOf(record.getId())});
    }

    public void updateStatusById(long id, DownloadStatusEnum status) {
        ContentValues values = new ContentValues();
        // Only the status column is set, so the row's other columns keep their stored values.
        // update(), by contrast, rewrites them all.
        values.put("status", status.type);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Drops the records left from versions installed before this one. */
    public void clearPreDownloadRecord() {
        // Rows with a NULL current_version are named explicitly. In SQL, NULL != ? is neither true
        // nor false, so without that test such rows would survive the delete.
        getWritableDatabase().delete(TABLE, "current_version IS NULL OR current_version != ?",
                new String[]{GlobalConfig.getVersionName()});
    }

    /** Resets a record to the installed version with no download, in memory and stored. */
    public void initDownloadRecord(UpdateDO record) {
        // The passed object is changed before update(record), so the caller's copy and the stored
        // row agree afterwards. currentVersion, message, upgradeLevel and silent are left as they
        // were.
        record.version = record.currentVersion;
        record.url = null;
        record.md5 = null;
        record.downloadId = null;
        record.status = DownloadStatusEnum.INSTALLED.type;
        update(record);
    }
}

/*
 * Wraps the system DownloadManager behind one lazily built instance. createDownload enqueues the
 * record's address, sends the file to UpdateUtil.getApkFile(record) and puts the returned id on
 * the record. getDownloadInfo later reads back the status of that id. createDownload changes only
 * the in-memory record, so the caller has to store it for the id to last.
 */
package com.tuya.smart.upgrade.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;

/**
 * Downloads update packages through the system DownloadManager into UpdateUtil.getApkFile.
 */
public class InstallPackageDownloader {
    private static InstallPackageDownloader instance;

    public static synchronized InstallPackageDownloader getInstance() {
        if (instance == null) {
            instance = new InstallPackageDownloader();
        }
        return instance;
    }

    private DownloadManager manager() {
        return (DownloadManager) MicroContext.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The download's state, or null when DownloadManager no longer knows the id. */
    public DownloadStatus getDownloadInfo(long downloadId) {
        // Asks for the single row with this id. Both a null cursor and an empty cursor are
        // reported as null.
        Cursor cursor = manager().query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The value is one of DownloadManager's STATUS_* constants, for example
            // STATUS_SUCCESSFUL once the file is complete.
            return new DownloadStatus(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
        } finally {
            cursor.close();
        }
    }

    /**
     * Starts the record's download and marks it DOWNLOADING with the new id; a record without an
     * address throws.
     */
    public void createDownload(UpdateDO record) {
        if (TextUtils.isEmpty(record.url)) {
            throw new IllegalArgumentException("no download address for " + record.version);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(record.url));
        request.setDestinationUri(Uri.fromFile(UpdateUtil.getApkFile(record)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns a long id. It is kept as text because downloadId is a String and the
        // download_id column is TEXT.
        record.downloadId = String.valueOf(manager().enqueue(request));
        record.status = DownloadStatusEnum.DOWNLOADING.type;
    }
}

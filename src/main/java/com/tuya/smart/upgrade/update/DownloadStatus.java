package com.tuya.smart.upgrade.update;

/**
 * What DownloadManager tells of one download: its DownloadManager.STATUS_* value.
 */
public class DownloadStatus {
    public final int status;

    public DownloadStatus(int status) {
        this.status = status;
    }
}

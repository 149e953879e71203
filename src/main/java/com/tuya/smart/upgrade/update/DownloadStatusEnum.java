package com.tuya.smart.upgrade.update;

/**
 * The stages of an update record, as stored in UpdateDO.status.
 */
public enum DownloadStatusEnum {
    INIT(0), DOWNLOADING(1), DOWNLOADED(2), INSTALLING(3), INSTALLED(4);

    public final int type;

    DownloadStatusEnum(int type) {
        this.type = type;
    }

    /** The stage of a stored value; unknown values count as INIT. */
    public static DownloadStatusEnum to(int type) {
        for (DownloadStatusEnum status : values()) {
            if (status.type == type) {
                return status;
            }
        }
        return INIT;
    }
}

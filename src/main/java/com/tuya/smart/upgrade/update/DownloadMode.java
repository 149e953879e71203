package com.tuya.smart.upgrade.update;

/**
 * How an update download was started: SILENT in the background, NOTIFY at the user's request
 * (when the download cannot start, the address is opened in a browser instead).
 */
public enum DownloadMode {
    SILENT(0), NOTIFY(1);

    public final int type;

    DownloadMode(int type) {
        this.type = type;
    }

    public static DownloadMode to(int type) {
        for (DownloadMode mode : values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return null;
    }
}

// Stand-in for the maker's BLE SDK: reads the AD structures of a BLE advertisement.
package com.tuya.sdk.ble.core.utils;

import java.io.ByteArrayOutputStream;

public final class TuyaBeaconParser {
    private TuyaBeaconParser() {
    }

    /** The data of every AD structure of the given type, joined; null when there is none. */
    public static byte[] parserBeanMerge(int type, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean found = false;
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[i + 1] & 0xFF) == type) {
                out.write(scanRecord, i + 2, length - 1);
                found = true;
            }
            i += length + 1;
        }
        return found ? out.toByteArray() : null;
    }
}

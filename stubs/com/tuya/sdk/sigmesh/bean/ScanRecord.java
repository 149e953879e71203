// Stand-in for the maker's SIG mesh SDK: an advertisement split into its length-type-data
// structures.
package com.tuya.sdk.sigmesh.bean;

import android.util.SparseArray;

public class ScanRecord {
    private final SparseArray<byte[]> fields = new SparseArray<>();
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Null for a null record; a structure that runs past the end ends the parse. */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecord record = new ScanRecord(scanRecord);
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, i + 2, data, 0, length - 1);
            record.fields.put(type, data);
            i += length + 1;
        }
        return record;
    }

    public byte[] getFieldData(int type) {
        return fields.get(type);
    }

    public byte[] getBytes() {
        return bytes;
    }
}

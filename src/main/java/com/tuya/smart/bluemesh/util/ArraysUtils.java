package com.tuya.smart.bluemesh.util;

/**
 * Byte-array helpers for logging scan records.
 */
public class ArraysUtils {

    /**
     * Two lower-case hex digits per byte joined by the separator: {0x0a, (byte) 0xff} with ":"
     * gives "0a:ff". A null array gives "".
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}

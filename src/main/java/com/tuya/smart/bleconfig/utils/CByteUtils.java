package com.tuya.smart.bleconfig.utils;

/**
 * Byte helpers for BLE advertising data.
 */
public class CByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex text of the bytes, two characters a byte, e.g. {0x0A, 0xFF} gives "0AFF".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }
}

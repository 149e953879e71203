package com.tuya.smart.bluemesh.util;

/**
 * Number and ASCII helpers for scan records.
 */
public class ByteUtils {

    /**
     * Upper-case hex of the value, at least 4 digits: 0x1008 gives "1008", 8 gives "0008".
     */
    public static String intToHex(int value) {
        return String.format("%04X", value);
    }

    /**
     * The bytes read as ASCII with zero bytes left out, so an 8-byte product id padded with zeros
     * gives just its characters. A null array gives "".
     */
    public static String byteToAsciiString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (b != 0) {
                sb.append((char) (b & 0xff));
            }
        }
        return sb.toString();
    }
}

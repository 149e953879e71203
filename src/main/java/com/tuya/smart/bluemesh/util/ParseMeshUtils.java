package com.tuya.smart.bluemesh.util;

import android.text.TextUtils;

/**
 * Reads the kind of a mesh device from its category (the hex vendor id of its advertisement).
 */
public class ParseMeshUtils {

    /**
     * The main vendor id is the low byte of the category, in lower case: "1508" and "0108" both
     * give "08" (a gateway), "1001" gives "01". Devices and groups of one main vendor id can be
     * grouped together. Null or empty gives null.
     */
    public static String getDeviceMainVenderId(String category) {
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        String hex = category.toLowerCase();
        return hex.length() <= 2 ? hex : hex.substring(hex.length() - 2);
    }
}

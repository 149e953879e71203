// Stands in for the SDK's phone helper: the install's device id, kept in the app's preferences.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("phone_util", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

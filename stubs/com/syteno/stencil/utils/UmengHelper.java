// Stands in for the framework's crash/event reporter: logs the reported errors.
package com.syteno.stencil.utils;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

public final class UmengHelper {
    private UmengHelper() {
    }

    public static void error(Context context, Throwable e) {
        L.e("UmengHelper", String.valueOf(e));
    }

    public static void event(Context context, String eventId) {
        L.d("UmengHelper", eventId);
    }

    public static void event(Context context, String eventId, java.util.Map<String, String> values) {
        L.d("UmengHelper", eventId + " " + values);
    }
}

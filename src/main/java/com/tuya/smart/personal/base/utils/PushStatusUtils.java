package com.tuya.smart.personal.base.utils;

import com.syteno.stencil.utils.PreferencesUtil;

/**
 * The master push switch as last confirmed by the cloud: 1 on, 0 off. It counts as on until the
 * cloud has answered once.
 */
public final class PushStatusUtils {
    private static final String KEY_PUSH_STATUS = "personal_push_status";

    private PushStatusUtils() {
    }

    public static void updateLocalPushStatus(int status) {
        PreferencesUtil.set(KEY_PUSH_STATUS, status);
    }

    public static int getLocalPushStatus() {
        return PreferencesUtil.getInt(KEY_PUSH_STATUS, 1);
    }
}

package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The domain white list of hybrid pages: hosts whose requests the container serves.
 */
public final class Constants {

    private static final Set<String> WHITE_LIST = new HashSet<>();

    private Constants() {
    }

    /** A host is in the list when it is a listed domain or a subdomain of one. */
    public static synchronized boolean containsWhiteList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : WHITE_LIST) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the list from the preferences file's key (comma separated hosts); false when
     * nothing is stored there.
     */
    public static synchronized boolean updateWhiteList(Context context, String fileName, String key) {
        String stored = new SharedPreferencesUtil(context, fileName).getStringValue(key, "");
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        WHITE_LIST.clear();
        for (String domain : stored.split(",")) {
            if (!domain.trim().isEmpty()) {
                WHITE_LIST.add(domain.trim());
            }
        }
        return true;
    }
}

// Stand-in for the maker's SDK helpers: whether a context's locale is Chinese.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class TuyaUtil {
    private TuyaUtil() {
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}

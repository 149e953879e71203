/*
 * Opens a help page by starting the config web-view activity, with the URL and display flags
 * passed as intent extras; a null or empty URL does nothing.
 */
package com.tuya.smart.deviceconfig.wifi.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity;
import com.syteno.stencil.utils.ActivityUtils;

public class UrlUtil {
    /**
     * The private constructor keeps the class to static use only.
     */
    private UrlUtil() {
    }

    public static void gotoHelpUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", url);
        ActivityUtils.startActivity(activity, intent, 3, false);
    }
}

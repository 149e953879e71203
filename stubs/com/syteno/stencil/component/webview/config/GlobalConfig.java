// Stand-in for the maker's UI framework: the application context the web pages use.
package com.syteno.stencil.component.webview.config;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

public final class GlobalConfig {
    public static Context context = TuyaSdk.getApplication();

    private GlobalConfig() {
    }
}

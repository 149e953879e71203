// Stands in for the SDK's network set-up: the application context it was set up with, and the
// app's OkHttp client (with the SDK's logging interceptor).
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

public final class TuyaSmartNetWork {
    public static Context mAppContext = TuyaSdk.getApplication();
    private static okhttp3.OkHttpClient client;

    private TuyaSmartNetWork() {
    }

    public static synchronized okhttp3.OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new okhttp3.OkHttpClient.Builder()
                    .addInterceptor(new com.tuya.sdk.network.interceptor.LoggingInterceptor())
                    .build();
        }
        return client;
    }
}

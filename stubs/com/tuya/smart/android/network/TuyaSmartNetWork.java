// Stands in for the SDK's network set-up: the application context it was set up with, and the
// app's shared OkHttp client (with the SDK's logging interceptor), whose requests to the stand-in
// cloud storage are answered in memory.
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.standin.StandInStorage;

import okhttp3.OkHttpClient;

public final class TuyaSmartNetWork {
    public static Context mAppContext = TuyaSdk.getApplication();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new com.tuya.sdk.network.interceptor.LoggingInterceptor())
            .addInterceptor(new StandInStorage())
            .build();

    public static final String REGION = "standin";

    private TuyaSmartNetWork() {
    }

    /** The region the SDK was set up for; the cloud stand-in's tokens carry it. */
    public static String getRegion() {
        return REGION;
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** The version of the network SDK this build stands in for. */
    public static String mSdkVersion = "standin";
}

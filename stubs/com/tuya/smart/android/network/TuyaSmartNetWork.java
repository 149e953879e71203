// Stand-in for the maker's SDK network entry: the shared HTTP client, whose requests to the
// stand-in cloud storage are answered in memory (StandInStorage), never on the network.
package com.tuya.smart.android.network;

import com.tuya.smart.standin.StandInStorage;

import okhttp3.OkHttpClient;

public final class TuyaSmartNetWork {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new StandInStorage())
            .build();

    private TuyaSmartNetWork() {
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}

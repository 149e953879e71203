/*
 * Wraps Android's WifiManager and ConnectivityManager to tell whether Wi-Fi is switched off,
 * whether the active network is Wi-Fi, whether the current Wi-Fi is on the 5 GHz band, and which
 * kind of network is connected. It can also open the system Wi-Fi settings. All methods are
 * static, and the private constructor blocks instances.
 */
package com.tuya.smart.deviceconfig.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Network connection, switching state discrimination，and jump
 */
public class NetUtil {
    /**
     * Mobile Network
     */
    public static final int NETWORK_MOBILE = 0;
    /**
     * No network
     */
    public static final int NETWORK_NONE = -1;
    /**
     * Wifi
     */
    public static final int NETWORK_WIFI = 1;

    private NetUtil() {
    }

    public static boolean isWifiDisabled(Context context) {
        // A null context, or no WifiManager, gives false, so "not disabled" is also the answer
        // when the state is unknown.
        if (context == null) {
            return false;
        }
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return mWifiManager != null && !mWifiManager.isWifiEnabled();
    }

    /**
     * are you connected to Wi-Fi
     *
     * @param context context
     * @return If true, is connected
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return false;
        }
        // Only the active default network counts; Wi-Fi that is connected but not the default
        // gives false.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * are you connected to 5Ghz-Wi-Fi
     *
     * @param context context
     * @return If true, is connected
     */
    public static boolean is5GHz(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifiManger = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManger == null) {
            return false;
        }
        WifiInfo wifiInfo = wifiManger.getConnectionInfo();
        // getFrequency needs API 21, so older devices always get false. Both bounds are exclusive:
        // 5180 MHz gives true, while 2437 MHz and exactly 4900 give false.
        if (wifiInfo != null && Build.VERSION.SDK_INT >= 21) {
            int freq = wifiInfo.getFrequency();
            return freq > 4900 && freq < 5900;
        }
        return false;
    }

    public static int getNetWorkState(Context context) {
        if (context == null) {
            // Unlike the other helpers, a null context throws here instead of returning a default.
            throw new UnsupportedOperationException("please use NetUtils before init it");
        }
        // Below API 21 only the active network is checked. From 21 on, every network is scanned
        // and Wi-Fi wins over mobile, so Wi-Fi plus cellular returns NETWORK_WIFI.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return NETWORK_NONE;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        } else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connMgr.getAllNetworks();
            if (networks == null) {
                return NETWORK_NONE;
            }
            boolean isWifiConnected = false;
            boolean isMobileConnected = false;
            for (Network network : networks) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifiConnected = true;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isMobileConnected = true;
                    }
                }
            }
            if (isWifiConnected) {
                return NETWORK_WIFI;
            }
            if (isMobileConnected) {
                return NETWORK_MOBILE;
            }
        }
        // Also reached for connected networks of other types, such as ethernet, so NETWORK_NONE
        // does not strictly mean offline.
        return NETWORK_NONE;
    }

    /**
     * jump system Settings page
     *
     * @param context context
     */
    public static void useOtherWifi(Context context) {
        if (context == null) {
            return;
        }
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        // resolveActivity checks that some app handles the action. Without a Wi-Fi settings screen
        // it falls back to wireless settings, and if neither resolves nothing happens.
        if (wifiSettingsIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(wifiSettingsIntent);
        } else {
            wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            if (wifiSettingsIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(wifiSettingsIntent);
            }
        }
    }

    /**
     * Same as useOtherWifi.
     */
    public static void jumpToWifiSettingPage(Context context) {
        useOtherWifi(context);
    }
}

/*
 * Decides whether a Wi-Fi SSID looks like a device's own access point. Both public methods fill
 * the shared static mSSIDList on their first call: from the ap_mode_ssid entry of the asset JSON,
 * else from the theme attribute ap_default_ssid, else a fixed fallback name, and then one more
 * fixed prefix is added. The SSID is lower-cased and matched by prefix against the list and
 * against fixed prefix and substring rules. isAPMode reads the current SSID, while isSuitableAP
 * checks one the caller passes in.
 */
package com.tuya.smart.deviceconfig.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.api.MicroContext;
import com.syteno.stencil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindDeviceUtils {

    /**
     * Both methods are synchronized on the class, so the list is built once even with concurrent
     * callers. It is never rebuilt, so later changes to the asset or theme are not picked up.
     */
    public static synchronized boolean isAPMode(Context mContext) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            // getDataFromAssets returns an empty StringAssets, not null, on blank or unreadable
            // assets, so assets is not null in those cases.
            StringAssets assets = AssetsUtils.getDataFromAssets(mContext, AssetsUtils.ASSETS_CONTENT);
            String defaultSsidStr = null;
            if (assets.getAp_mode_ssid() != null) {
                defaultSsidStr = assets.getAp_mode_ssid();
            } else {
                TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
                defaultSsidStr = typedArray.getString(0);
                typedArray.recycle();
            }

            if (TextUtils.isEmpty(defaultSsidStr)) {
                defaultSsidStr = "SmartLife";
                mSSIDList.add(defaultSsidStr);
            } else {
                // Several names may be joined with '|', so "A|B" adds both A and B. An empty piece
                // from consecutive pipes would match every SSID in isStartWithDefaultSSID.
                String[] defaultSsidArry = defaultSsidStr.split("\\|");
                mSSIDList.addAll(Arrays.asList(defaultSsidArry));
            }
            mSSIDList.add("ESP");
        }

        String ssid = WiFiUtil.getCurrentSSID(MicroContext.getApplication());
        if (TextUtils.isEmpty(ssid))
            return false;
        ssid = ssid.toLowerCase();
        boolean isDesSsid = false;
        // Matching ignores case because both the SSID and every literal are lower-cased before
        // comparison; for example "Office-SL" matches through the "sl" substring rule.
        if (!isStartWithDefaultSSID(ssid) && !ssid.startsWith("SyteNo".toLowerCase())
                && !ssid.contains("SmartLife".toLowerCase()) && !ssid.contains("-TLinkAP-".toLowerCase())
                && !ssid.contains("undefined".toLowerCase()) && !ssid.contains("GEENI".toLowerCase())
                && !ssid.contains("SL".toLowerCase())) {
            isDesSsid = false;
        } else {
            isDesSsid = true;
        }
        return isDesSsid;
    }

    public static synchronized boolean isSuitableAP(Context mContext, String curSSID) {
        if (mSSIDList == null) {
            mSSIDList = new ArrayList<>();
            StringAssets assets = AssetsUtils.getDataFromAssets(mContext, AssetsUtils.ASSETS_CONTENT);
            String defaultSsidStr = null;
            if (assets.getAp_mode_ssid() != null) {
                defaultSsidStr = assets.getAp_mode_ssid();
            } else {
                TypedArray t = mContext.obtainStyledAttributes(
                        new int[]{R.attr.ap_default_ssid});
                defaultSsidStr = t.getString(0);
                t.recycle();
            }

            if (TextUtils.isEmpty(defaultSsidStr)) {
                defaultSsidStr = "SmartLife";
                mSSIDList.add(defaultSsidStr);
            } else {
                String[] defaultSsidArry = defaultSsidStr.split("\\|");
                mSSIDList.addAll(Arrays.asList(defaultSsidArry));
            }
            mSSIDList.add("ESP");
        }

        // Same list setup and rules as isAPMode, applied to the caller's SSID instead of the
        // connected network; an empty or null SSID gives false.
        String ssid = curSSID;
        if (TextUtils.isEmpty(ssid))
            return false;
        ssid = ssid.toLowerCase();
        boolean isDesSsid = false;
        if (!isStartWithDefaultSSID(ssid) && !ssid.startsWith("SyteNo".toLowerCase())
                && !ssid.contains("SmartLife".toLowerCase()) && !ssid.contains("-TLinkAP-".toLowerCase())
                && !ssid.contains("undefined".toLowerCase()) && !ssid.contains("GEENI".toLowerCase())
                && !ssid.contains("SL".toLowerCase())) {
            isDesSsid = false;
        } else {
            isDesSsid = true;
        }

        return isDesSsid;
    }

    /**
     * Holds the names as written; isStartWithDefaultSSID lower-cases each entry at comparison
     * time.
     */
    private static List<String> mSSIDList;

    /**
     * Returns false while the list is still null, which cannot be the case once either public
     * method has run.
     */
    private static boolean isStartWithDefaultSSID(String curSsid) {
        boolean isDesSsid = false;
        if (mSSIDList != null) {
            for (String defSsid : mSSIDList) {
                if (curSsid.startsWith(defSsid.toLowerCase())) {
                    return true;
                }
            }
        }
        return isDesSsid;
    }


}

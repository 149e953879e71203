// Part of the cloud stand-in: the BLE firmware API, computed from the "devices", "firmwares"
// (productId, channel dev|gw, type, version, url, upgradeType, desc, typeDesc, upgradingDesc,
// md5?) and "files" (url, content) tables.
package com.tuya.smart.standin;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class BleApis {
    private BleApis() {
    }

    static void install() {
        StandInCloud.register("s.m.upgrade.info", params -> {
            Object devId = params.getPostData().get("devId");
            JSONObject device = StandInStore.get().find("devices", "devId", devId);
            if (device == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "no device " + devId);
            }
            Object productKey = params.getPostData().get("productKey");
            JSONObject answer = new JSONObject();
            answer.put("dev", upgrade(device, productKey, "dev"));
            answer.put("gw", upgrade(device, productKey, "gw"));
            return answer;
        });
    }

    /** The newest firmware of the channel against the version the device runs; null if none. */
    private static JSONObject upgrade(JSONObject device, Object productId, String channel) {
        JSONObject newest = null;
        for (JSONObject row : StandInStore.get().where("firmwares", "productId", productId)) {
            if (channel.equals(row.getString("channel"))
                    && (newest == null || compare(row.getString("version"), newest.getString("version")) > 0)) {
                newest = row;
            }
        }
        if (newest == null) {
            return null;
        }
        String current = device.getString(newest.getIntValue("type") == 9 ? "mcuVersion" : "version");
        JSONObject bean = new JSONObject(newest);
        bean.put("currentVersion", current);
        bean.put("upgradeStatus", compare(newest.getString("version"), current) > 0 ? 1 : 0);
        JSONObject file = StandInStore.get().find("files", "url", newest.getString("url"));
        if (file != null) {
            byte[] content = file.getString("content").getBytes(StandardCharsets.UTF_8);
            bean.put("fileSize", content.length);
            if (!bean.containsKey("md5")) {
                bean.put("md5", md5(content));
            }
        }
        return bean;
    }

    /** Compares dotted versions part by part as numbers; a missing version is the oldest. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static String md5(byte[] content) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(content), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Part of the cloud stand-in: the BLE firmware check, computed from the "devices" and "firmware"
// tables (productId, type, version, url, content in Base64, md5, fileSize, typeDesc, desc,
// upgradingDesc, upgradeType). Type 9 is a BLE device's MCU firmware ("gw" of the answer), any
// other type its module firmware ("dev"). A device's versions are its "firmware" map (type to
// version), else its "version".
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

final class BleApis {
    static final int TYPE_MCU = 9;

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
            answer.put("dev", upgrade(device, productKey, false));
            answer.put("gw", upgrade(device, productKey, true));
            return answer;
        });
    }

    /** The newest firmware of the kind against the version the device runs; null if none. */
    private static JSONObject upgrade(JSONObject device, Object productId, boolean mcu) {
        JSONObject newest = null;
        for (JSONObject row : StandInStore.get().where("firmware", "productId", productId)) {
            if ((row.getIntValue("type") == TYPE_MCU) == mcu
                    && (newest == null || compare(row.getString("version"), newest.getString("version")) > 0)) {
                newest = row;
            }
        }
        if (newest == null) {
            return null;
        }
        String current = currentVersion(device, newest.getIntValue("type"));
        JSONObject bean = (JSONObject) newest.clone();
        bean.remove("content");
        bean.put("currentVersion", current);
        bean.put("upgradeStatus", compare(newest.getString("version"), current) > 0 ? 1 : 0);
        return bean;
    }

    static String currentVersion(JSONObject device, int type) {
        JSONObject versions = device.getJSONObject("firmware");
        if (versions != null && versions.getString(String.valueOf(type)) != null) {
            return versions.getString(String.valueOf(type));
        }
        return device.getString("version") == null ? "1.0.0" : device.getString("version");
    }

    /** Compares dotted versions part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

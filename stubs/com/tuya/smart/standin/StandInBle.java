// Device stand-in for BLE devices (TuyaHomeSdk.getBleManager): BLE devices waiting to be paired
// are rows of the "bleDevices" table (uuid, name, mac, rssi, productId, provider, configType,
// flag, version; the scanner also hears the mesh devices of StandInMesh); a paired device becomes
// a row of "devices". Pairing a Wi-Fi capable device checks the credentials against the "wifi"
// table (ssid, password). Answers come on the main thread.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInBle {
    public static final StandInBle INSTANCE = new StandInBle();
    /** Time a device takes to be paired, and between two steps of a firmware upgrade. */
    static final long PAIRING_TIME = 1000;
    static final long OTA_STEP_TIME = 200;
    private static final int AD_MANUFACTURER = 0xFF;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pairings = new HashMap<>();

    private StandInBle() {
    }

    /**
     * What the devices waiting to be paired advertise: a BLE device its uuid as manufacturer
     * data, a mesh device its mesh advertisement.
     */
    List<ScanLeBean> advertisements() {
        List<ScanLeBean> list = new ArrayList<>();
        synchronized (StandInStore.get()) {
            for (JSONObject row : StandInBleScanner.waiting()) {
                byte[] uuid = row.getString("uuid").getBytes(StandardCharsets.UTF_8);
                byte[] record = new byte[uuid.length + 5];
                record[0] = 2;
                record[1] = 0x01;
                record[2] = 0x06;
                record[3] = (byte) (uuid.length + 1);
                record[4] = (byte) AD_MANUFACTURER;
                System.arraycopy(uuid, 0, record, 5, uuid.length);
                ScanLeBean bean = new ScanLeBean();
                bean.name = row.getString("name");
                bean.address = row.getString("mac");
                bean.rssi = row.getIntValue("rssi");
                bean.scanRecord = record;
                list.add(bean);
            }
        }
        // The mesh devices waiting to be provisioned advertise too (StandInMesh).
        for (boolean sig : new boolean[]{false, true}) {
            for (JSONObject row : StandInMesh.waitingDevices(sig)) {
                ScanLeBean bean = new ScanLeBean();
                bean.name = sig ? row.getString("name") : (row.getString("meshName") == null ? "out_of_mesh" : row.getString("meshName"));
                bean.address = row.getString("mac");
                bean.rssi = row.getIntValue("rssi");
                bean.scanRecord = sig ? StandInMesh.sigAdvertisement(row) : StandInMesh.classicAdvertisement(row);
                list.add(bean);
            }
        }
        return list;
    }

    private static JSONObject waitingRow(byte[] scanData) {
        byte[] data = TuyaBeaconParser.parserBeanMerge(AD_MANUFACTURER, scanData);
        if (data == null) {
            return null;
        }
        JSONObject row = StandInStore.get().find("bleDevices", "uuid", new String(data, StandardCharsets.UTF_8));
        return row == null || row.getBooleanValue("bound") ? null : row;
    }

    /** The single-BLE device an advertisement comes from, as JSON; null for any other record. */
    public String scanFilter(byte[] scanData, String devName, String address) {
        synchronized (StandInStore.get()) {
            JSONObject row = waitingRow(scanData);
            if (row == null || !BleConfigType.PROVIDER_SINGLE_BLE.getType().equals(row.getString("provider"))) {
                return null;
            }
            ScanDeviceBean bean = new ScanDeviceBean();
            bean.setId(row.getString("uuid"));
            bean.setUuid(row.getString("uuid"));
            bean.setName(devName);
            bean.setAddress(address);
            bean.setMac(row.getString("mac"));
            bean.setProductId(row.getString("productId"));
            bean.setProviderName(row.getString("provider"));
            bean.setConfigType(row.getString("configType"));
            bean.setFlag(row.getIntValue("flag"));
            bean.setData(row.getString("uuid"));
            return JSON.toJSONString(bean);
        }
    }

    public int getConfigDeviceFlag(String uuid) {
        JSONObject row = StandInStore.get().find("bleDevices", "uuid", uuid);
        return row == null ? 0 : row.getIntValue("flag");
    }

    /**
     * Pairs the waiting device into the home. Wi-Fi credentials, when given, must be those of a
     * network of "wifi". A device whose uuid the cloud already holds stays bound there.
     */
    public void startBleConfig(final long homeId, final String uuid, final Map<String, Object> params,
                               final ITuyaBleConfigListener listener) {
        Runnable pairing = new Runnable() {
            @Override
            public void run() {
                pairings.remove(uuid);
                StandInStore store = StandInStore.get();
                JSONObject device;
                synchronized (store) {
                    JSONObject row = store.find("bleDevices", "uuid", uuid);
                    JSONObject bound = store.find("devices", "uuid", uuid);
                    if (row == null || row.getBooleanValue("bound")) {
                        listener.onFail("DEVICE_NOT_FOUND", "device " + uuid + " not found", null);
                        return;
                    }
                    if (bound != null) {
                        ConfigErrorBean error = new ConfigErrorBean();
                        error.errorCode = "DEVICE_ALREADY_BIND";
                        error.errorMsg = "device already bound";
                        error.devId = bound.getString("devId");
                        error.name = bound.getString("name");
                        error.iconUrl = bound.getString("iconUrl");
                        listener.onFail(error.errorCode, error.errorMsg, error);
                        return;
                    }
                    if (params != null && !wifiJoins(params)) {
                        listener.onFail("WIFI_CONNECT_FAILED", "device could not join " + params.get("ssid"), null);
                        return;
                    }
                    device = new JSONObject();
                    device.put("devId", "ble" + store.nextId());
                    device.put("name", row.getString("name"));
                    device.put("productId", row.getString("productId"));
                    device.put("uuid", uuid);
                    device.put("mac", row.getString("mac"));
                    device.put("iconUrl", row.getString("iconUrl"));
                    device.put("category", row.getString("category"));
                    device.put("version", row.getString("version"));
                    device.put("homeId", homeId);
                    device.put("isOnline", true);
                    device.put("isLocalOnline", true);
                    device.put("dps", new JSONObject());
                    if (params == null) {
                        device.put("communicationType", "ble");
                    }
                    store.insert("devices", device);
                    row.put("bound", true);
                }
                listener.onSuccess(JSON.parseObject(device.toJSONString(), DeviceBean.class));
            }
        };
        pairings.put(uuid, pairing);
        main.postDelayed(pairing, PAIRING_TIME);
    }

    private static boolean wifiJoins(Map<String, Object> params) {
        JSONObject network = StandInStore.get().find("wifi", "ssid", params.get("ssid"));
        return network != null && String.valueOf(network.getString("password")).equals(String.valueOf(params.get("password")));
    }

    public void stopBleConfig(String uuid) {
        Runnable pairing = pairings.remove(uuid);
        if (pairing != null) {
            main.removeCallbacks(pairing);
        }
    }

    /** Whether the app holds a BLE link to the paired device now. */
    public boolean isBleLocalOnline(String devId) {
        JSONObject row = StandInStore.get().find("devices", "devId", devId);
        return row != null && row.getBooleanValue("isLocalOnline");
    }

    /** Links again to the listed devices (a JSON array of ids) that are in range. */
    public void addScanLinkTaskIds(String devIds) {
        synchronized (StandInStore.get()) {
            for (String devId : JSON.parseArray(devIds, String.class)) {
                JSONObject row = StandInStore.get().find("devices", "devId", devId);
                if (row != null) {
                    row.put("isLocalOnline", !row.getBooleanValue("outOfRange"));
                }
            }
        }
    }

    /**
     * Sends the firmware file to the linked device in steps. The device takes only a package of
     * a firmware of its product (the "firmware" table's version and md5); at the end it runs the
     * new version of that firmware type (see BleApis).
     */
    public void startBleOta(final String uuid, final int type, final String version, final String path,
                            final OnBleUpgradeListener listener) {
        final JSONObject row = StandInStore.get().find("devices", "uuid", uuid);
        if (row == null || !row.getBooleanValue("isLocalOnline")) {
            main.post(() -> listener.onFail("DEVICE_OFFLINE", "device not linked"));
            return;
        }
        JSONObject firmware = null;
        for (JSONObject fw : StandInStore.get().where("firmware", "productId", row.getString("productId"))) {
            if (String.valueOf(version).equals(fw.getString("version"))) {
                firmware = fw;
            }
        }
        String md5;
        try {
            md5 = MD5Util.md5AsBase64(new File(path));
        } catch (IOException e) {
            md5 = null;
        }
        if (firmware == null || md5 == null || !md5.equals(firmware.getString("md5"))) {
            main.post(() -> listener.onFail("-10", "package refused by the device"));
            return;
        }
        final int firmwareType = firmware.getIntValue("type");
        for (int step = 0; step <= 4; step++) {
            final int progress = step * 25;
            main.postDelayed(() -> {
                listener.onUpgrade(progress);
                if (progress == 100) {
                    synchronized (StandInStore.get()) {
                        JSONObject versions = row.getJSONObject("firmware");
                        if (versions == null) {
                            versions = new JSONObject();
                            row.put("firmware", versions);
                        }
                        versions.put(String.valueOf(firmwareType), version);
                        if (firmwareType != BleApis.TYPE_MCU) {
                            row.put("version", version);
                        }
                    }
                    listener.onSuccess();
                }
            }, OTA_STEP_TIME * (step + 1));
        }
    }
}

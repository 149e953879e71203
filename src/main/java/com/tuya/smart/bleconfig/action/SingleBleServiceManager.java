/*
 * Static helpers that pass BLE scan filtering, BLE configuration and Wi-Fi-over-BLE configuration
 * straight to the SDK's BLE manager. Both start methods use the current home id from
 * FamilyManager.
 */
package com.tuya.smart.bleconfig.action;

import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.syteno.stencil.manager.FamilyManager;

import java.util.HashMap;
import java.util.Map;

public class SingleBleServiceManager {
    private static final String TAG = "SingleBleServiceManager";


    /**
     * 广播过滤
     *
     * @param scanData
     * @param devName
     * @param address
     * @return 类型结果
     */
    public static String scanFilter(byte[] scanData, String devName, String address) {
        return TuyaHomeSdk.getBleManager().scanFilter(scanData, devName, address);
    }


    /**
     * 开始蓝牙配置
     * @param devUuid
     * @param callback
     */
    public static void startConfig(String devUuid, ITuyaBleConfigListener callback) {
        // The map argument is null here, so no Wi-Fi credentials are sent and only the BLE binding
        // runs.
        TuyaHomeSdk.getBleManager().startBleConfig(FamilyManager.getInstance().getCurrentHomeId(), devUuid, null, callback);
    }


    /**
     * 开始蓝牙配网
     * @param devUuid
     * @param token
     * @param callback
     */
    public static void startWifiConfig(String devUuid, String ssid, String passwd, String token, ITuyaBleConfigListener callback) {
        // The keys "ssid", "password" and "token" are passed to startBleConfig exactly as written,
        // so renaming them changes what the manager receives.
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", ssid);
        map.put("password", passwd);
        map.put("token", token);
        TuyaHomeSdk.getBleManager().startBleConfig(FamilyManager.getInstance().getCurrentHomeId(), devUuid, map, callback);

    }

    /**
     * 停止配置
     *
     * @param devUuid
     */
    public static void stopConfig(String devUuid) {
        // This stops the configuration started for the same devUuid.
        TuyaHomeSdk.getBleManager().stopBleConfig(devUuid);
    }

    /**
     * 获取设备配网状态标识
     * @param devUuid
     * @return 配网状态标识
     */
    public static int getConfigDeviceFlag(String devUuid) {
        return TuyaHomeSdk.getBleManager().getConfigDeviceFlag(devUuid);
    }
}

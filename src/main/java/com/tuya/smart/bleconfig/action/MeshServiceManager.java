package com.tuya.smart.bleconfig.action;

import android.os.Bundle;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;

/**
 * 提供设备 Mesh 操作相关 Service 调用
 */

public class MeshServiceManager {

    /**
     * scan 设备广播数据 key
     */
    private static final String KEY_SCAN_DATA = "key_scan_data";
    /**
     * scan 设备名字信息 key
     */
    private static final String KEY_SCAN_DEV_NAME = "key_scan_dev_name";
    /**
     * scan 设备地址信息 key
     */
    private static final String KEY_SCAN_ADDRESS = "key_scan_address";
    /**
     * scan 设备 信号强度 key
     */
    private static final String KEY_SCAN_RSSI = "key_scan_rssi";

    /**
     * 关闭 mesh 设备搜索
     */
    public static void stopMeshSearch() {
        // The service is looked up on every call; if none is registered, stopping is a no-op.
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (meshService != null) {
            meshService.stopMeshSearch();
        }
    }

    /**
     * scan 设备信息过滤，获取类型标识
     *
     * @param scanData 原广播数据
     * @param devName 蓝牙名字
     * @param address 蓝牙地址
     * @param rssi 信号强度
     * @return 类型结果，Mesh 服务不可用时为 null
     */
    public static String scanDataFilter(byte[] scanData, String devName, String address, int rssi) {
        // The bundle is built before the lookup, even when no mesh service exists; values go in as
        // given, null included.
        Bundle bundle = new Bundle();
        bundle.putByteArray(KEY_SCAN_DATA, scanData);
        bundle.putString(KEY_SCAN_DEV_NAME, devName);
        bundle.putString(KEY_SCAN_ADDRESS, address);
        bundle.putInt(KEY_SCAN_RSSI, rssi);
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (meshService != null) {
            // The service's result is returned unchanged; null is also returned when the service
            // is absent.
            return meshService.scanFiler(bundle);
        }
        return  null;
    }
}

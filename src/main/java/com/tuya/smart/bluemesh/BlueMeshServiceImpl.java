package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.bluemesh.manager.SigMeshClientManager;
import com.tuya.smart.bluemesh.util.BlueMeshSearchUtils;
import com.tuya.smart.bluemesh.util.ByteUtils;
import com.tuya.smart.bluemesh.util.SigMeshSearchUtils;
import com.tuya.smart.bluemesh.widget.MeshViewManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.mesh.IBlueMeshViewManager;

/**
 * The mesh module's service: the mesh scan header for the add-device page, the mesh client, and
 * the filter that turns a scanned advertisement into a scan-list entry for mesh devices waiting to
 * be added.
 */
public class BlueMeshServiceImpl extends BlueMeshService {
    private static final String KEY_SCAN_DATA = "key_scan_data";
    private static final String KEY_SCAN_DEV_NAME = "key_scan_dev_name";
    private static final String KEY_SCAN_ADDRESS = "key_scan_address";
    private static final String KEY_SCAN_RSSI = "key_scan_rssi";
    /** Name a classic mesh device advertises while it belongs to no mesh. */
    private static final String OUT_OF_MESH = "out_of_mesh";
    /** AD type of service data with a 16-bit UUID. */
    private static final int AD_SERVICE_DATA = 0x16;

    @Override
    public IBlueMeshViewManager getBlueMeshViewManager(Activity activity) {
        return new MeshViewManager(activity);
    }

    /** The mesh module has no native module of its own for RN panels. */
    @Override
    public IBlueMeshMoreManager getBlueMeshMoreManager() {
        return null;
    }

    @Override
    public void startMeshSearch() {
        MeshClientManager.getInstance().startClient();
        SigMeshClientManager.getInstance().startClient();
    }

    @Override
    public void stopMeshSearch() {
        TuyaHomeSdk.getTuyaBlueMeshClient().stopSearch();
    }

    /**
     * A classic mesh device out of any mesh is listed for adding together; an unprovisioned SIG
     * device (mesh beacon of kind 0 with its service data) is listed for adding together over SIG.
     * Anything else gives null.
     */
    @Override
    public String scanFiler(Bundle bundle) {
        byte[] data = bundle.getByteArray(KEY_SCAN_DATA);
        String name = bundle.getString(KEY_SCAN_DEV_NAME);
        String address = bundle.getString(KEY_SCAN_ADDRESS);
        int rssi = bundle.getInt(KEY_SCAN_RSSI);
        if (data == null) {
            return null;
        }
        SearchDeviceBean bean = null;
        String configType = null;
        if (TextUtils.equals(name, OUT_OF_MESH)) {
            bean = BlueMeshSearchUtils.parseSearchResult(null, data, address, name, rssi);
            configType = BleConfigType.CONFIG_TYPE_TOGETHER.getType();
        } else if (SigMeshSearchUtils.isMeshBeacon(data)
                && SigMeshSearchUtils.getMeshBeacon(data) instanceof UnprovisionedBeacon) {
            ScanRecord record = ScanRecord.parseFromBytes(data);
            byte[] service = record == null ? null : record.getFieldData(AD_SERVICE_DATA);
            if (service != null && service.length > 2) {
                byte[] serverData = new byte[service.length - 2];
                System.arraycopy(service, 2, serverData, 0, serverData.length);
                bean = SigMeshSearchUtils.parseSearchResult(data, serverData, address, name, rssi);
                configType = BleConfigType.CONFIG_TYPE_SIG_TOGETHER.getType();
            }
        }
        if (bean == null) {
            return null;
        }
        if (bean instanceof com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean) {
            ((com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean) bean).setMeshBeacon(null);
        }
        JSONObject scanBean = new JSONObject();
        scanBean.put("id", address);
        scanBean.put("name", name);
        scanBean.put("mac", address);
        scanBean.put("address", address);
        scanBean.put("providerName", BleConfigType.PROVIDER_MESH.getType());
        scanBean.put("configType", configType);
        scanBean.put("productId", ByteUtils.byteToAsciiString(bean.getProductId()));
        scanBean.put("data", JSON.toJSONString(bean));
        return scanBean.toJSONString();
    }
}

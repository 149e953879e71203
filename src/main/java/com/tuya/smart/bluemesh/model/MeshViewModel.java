/*
 * Searches for Bluetooth mesh devices and reports the result through the base model's
 * resultSuccess. scanDevice clears earlier results and starts an SDK search with a timeout of 8,
 * using this object as the listener. onSearched adds each device to foundDevice. onSearchFinish
 * sends either WHAT_MESH_FOUND_DEVICE with the list or WHAT_MESH_FOUND_DEVICE_NULL. checkBluetooth
 * reports BLE support and power state, and onDestroy stops any search still running.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.util.BluetoothUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;

public class MeshViewModel extends BaseModel implements IMeshModel, ITuyaBlueMeshSearchListener {
    public static final String TAG = "MeshViewModel";
    public static final int WHAT_MESH_FOUND_DEVICE = 16;
    public static final int WHAT_MESH_CREATE_MESH_SUCC = 17;
    public static final int WHAT_MESH_CREATE_MESH_FAIL = 18;
    public static final int WHAT_MESH_ADD_DEVICE_SUCC = 19;
    public static final int WHAT_MESH_ADD_DEVICE_FAIL = 20;
    public static final int WHAT_MESH_FOUND_DEVICE_NULL = 21;
    public static final int MESH_BLUETOOTH_NULL = -1;
    public static final int MESH_BLUETOOTH_OPEN = 1;
    public static final int MESH_BLUETOOTH_CLOSE = 2;

    private ITuyaBlueMeshSearch mMeshSearch;
    /**
     * Filled by the search callbacks. getAddDevice returns this same list and not a copy, so
     * callers see it cleared when a new scan starts.
     */
    private ArrayList<SearchDeviceBean> foundDevice = new ArrayList<>();

    public MeshViewModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void onDestroy() {
        if (null != mMeshSearch) {
            L.d(TAG, "onDestroy mMeshSearch.stopSearch");
            mMeshSearch.stopSearch();
        }
    }

    /**
     * Returns 0 when there is no context and -1 when BLE is unsupported. Otherwise it returns 1
     * when Bluetooth is on and 2 when it is supported but off. Support is checked first, so a
     * device without BLE never reports 1.
     */
    @Override
    public int checkBluetooth() {
        if (null == mContext) {
            return 0;
        }
        if (!BluetoothUtils.isBleSupported(mContext)) {
            return MESH_BLUETOOTH_NULL;
        } else if (BluetoothUtils.isBluetoothEnabled()) {
            return MESH_BLUETOOTH_OPEN;
        }
        return MESH_BLUETOOTH_CLOSE;
    }

    @Override
    public void scanDevice() {
        L.d(TAG, "scanDevice");
        // Clearing before the search starts keeps a previous scan's devices out of this scan's
        // result and count.
        foundDevice.clear();

        //步骤一 ：配网设备 -- 开始搜索
        SearchBuilder builder = new SearchBuilder()
                .setMeshName("yp_mesh") // 设置Mesh名称
                .setTimeOut(8) // 设置超时时间
                .setTuyaBlueMeshSearchListener(this)
                .build();
        // Stops any earlier search before replacing it, so two searches never fill the same list
        // through this listener.
        if (null != mMeshSearch) {
            mMeshSearch.stopSearch();
        }
        mMeshSearch = TuyaHomeSdk.getTuyaBlueMeshConfig().newTuyaBlueMeshSearch(builder);
        mMeshSearch.startSearch();
    }

    @Override
    public void addMeshDevice() {
        L.e(TAG, "addMeshDevice");
    }

    @Override
    public ArrayList<SearchDeviceBean> getAddDevice() {
        return foundDevice;
    }

    @Override
    public void onSearched(SearchDeviceBean deviceBean) {
        // Every callback appends, with no check for a device that is already in the list.
        L.e(TAG, "onSearched:" + deviceBean.getMeshName() + "  " + deviceBean.getMeshAddress() + " " + deviceBean.getMacAdress() + "  getVendorId:" + deviceBean.getVendorId());
        foundDevice.add(deviceBean);
    }

    @Override
    public void onSearchFinish() {
        L.e(TAG, "onSearchedFinish found:"+ foundDevice.size());
        // An empty result sends a null payload instead of the empty list.
        if (!foundDevice.isEmpty()) {
            resultSuccess(WHAT_MESH_FOUND_DEVICE, foundDevice);
        } else {
            resultSuccess(WHAT_MESH_FOUND_DEVICE_NULL, null);
        }
    }
}

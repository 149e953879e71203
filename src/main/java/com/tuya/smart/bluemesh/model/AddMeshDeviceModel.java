/*
 * Drives Bluetooth mesh provisioning for a fixed list of scanned devices and reports every outcome
 * through BaseModel's resultSuccess and resultError messages. A caller first calls checkBluetooth,
 * then queryAndCreateMeshList (or createMesh) to get a mesh, and passes the BlueMeshBean it
 * receives to addMeshDevice. The activator callbacks fill addDevice with provisioned devices and
 * failDevice and failTryDevice with MACs. getConfigProgress and getAddDevice read that shared
 * state. finish or onDestroy stops the SDK client and the activator.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.util.BluetoothUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AddMeshDeviceModel extends BaseModel implements IAddMeshModel {

    public static final String TAG = "AddMeshDeviceModel huohuo";
    public static final int MESH_BLUETOOTH_NULL = -1;
    public static final int MESH_BLUETOOTH_OPEN = 1;
    public static final int MESH_BLUETOOTH_CLOSE = 2;
    public static final int WHAT_MESH_CREATE_MESH_SUCC = 17;
    public static final int WHAT_MESH_CREATE_MESH_FAIL = 18;
    public static final int WHAT_MESH_ADD_DEVICE_SUCC = 19;
    public static final int WHAT_MESH_ADD_DEVICE_FAIL = 20;
    public static final int WHAT_MESH_FOUND_DEVICE_NULL = 21;
    public static final int WHAT_MESH_ADD_DEVICE_FINISH = 22;
    public static final int WHAT_MESH_ADD_NETWORK_ERROR = 23;
    public static final int WHAT_MESH_FOUND_DEVICE = 16;
    /**
     * Set only by addMeshDevice (and the subclass retry path); it stays null until provisioning
     * starts, which is why both stop methods check it.
     */
    protected ITuyaBlueMeshActivator iTuyaBlueMeshActivator;
    protected ArrayList<DeviceBean> addDevice = new ArrayList<>();
    /**
     * MACs whose provisioning reported an error; a later success removes the MAC, so each device
     * is counted in at most one of addDevice and failDevice.
     */
    protected Set<String> failDevice = new HashSet<>();
    /**
     * Subset of failed MACs whose error code matched a specific value; AddMeshNewModel's retry
     * helpers read this set.
     */
    protected Set<String> failTryDevice=new HashSet<>();
    /**
     * foundDevice is the list handed to the activator builder; foundDeviceTemp is a separate list
     * with the same initial contents that only the lookup methods read.
     */
    protected ArrayList<SearchDeviceBean> foundDevice = new ArrayList<>();
    protected ArrayList<SearchDeviceBean> foundDeviceTemp = new ArrayList<>();
    /**
     * Holds the start timestamp while provisioning runs, then onFinish overwrites it with the
     * elapsed milliseconds.
     */
    long configTime;

    public AddMeshDeviceModel(Context context, SafeHandler mMainHandler, ArrayList<SearchDeviceBean> deviceList) {
        super(context, mMainHandler);
        foundDevice.addAll(deviceList);
        foundDeviceTemp.addAll(deviceList);
    }


    @Override
    public void onDestroy() {
        // Unlike finish, this clears the collected results and leaves the activator reference set.
        addDevice.clear();
        if(iTuyaBlueMeshActivator!=null){
            TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
            iTuyaBlueMeshActivator.stopActivator();
        }
    }

    public void finish() {
        if (iTuyaBlueMeshActivator != null) {
            TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
            iTuyaBlueMeshActivator.stopActivator();
            // Nulling the reference makes a second finish call a no-op.
            iTuyaBlueMeshActivator = null;
        }
    }

    @Override
    public int checkBluetooth() {
        // Returns 0, a value distinct from all three status constants, when there is no context to
        // query.
        if (mContext == null) {
            return 0;
        }
        if (!BluetoothUtils.isBleSupported(mContext)) {
            return MESH_BLUETOOTH_NULL;
        } else {
            if (BluetoothUtils.isBluetoothEnabled()) {
                return MESH_BLUETOOTH_OPEN;
            } else {
                return MESH_BLUETOOTH_CLOSE;
            }
        }
    }

    @Override
    public void addMeshDevice(BlueMeshBean blueMeshBean) {
        L.d(TAG, "addMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId());
        // Base timeout of 100 plus 15 for each device beyond five; for example, 8 found devices
        // give 100 + 3 × 15 = 145.
        int timeout = 100 ;
        if(foundDevice.size() > 5) {
            timeout = timeout+(foundDevice.size()-5)*15;
        }
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevice) // 设置扫描到的设备
                .setVersion("1.0")
                .setBlueMeshBean(blueMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + mac + "   " + deviceBean.getName());
                        // Removing the MAC from failDevice keeps a device that first failed and
                        // then succeeded from being counted twice in getConfigProgress.
                        addDevice.add(deviceBean);
                        failDevice.remove(mac);
                        // The payload is the device ID and MAC joined by "|".
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + mac);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // This code ends the whole session: the activator is stopped and a network
                        // error is reported instead of a per-device failure.
                        if (errorCode.equals("103")) {
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            // An error that carries no MAC cannot be tied to a device, so it is
                            // ignored.
                            if(TextUtils.isEmpty(mac)) {
                                return;
                            }
                            if(errorCode.equals("20019")){
                                failTryDevice.add(mac);
                            }
                            failDevice.add(mac);
                            // A per-device failure goes out through resultSuccess with the fail
                            // code, so the run continues and the listener sees it as an ordinary
                            // message.
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, mac);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This works only because configTime was set just before startActivator.
                        configTime = System.currentTimeMillis() - configTime;
                        L.d(TAG, "mesh config cost： " + configTime);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH,null);
                    }
                });
        // The timestamp must be taken before the activator starts so that onFinish can compute a
        // duration.
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }

    @Override
    public synchronized ArrayList<DeviceBean> getAddDevice() {
        for (DeviceBean deviceBean : addDevice) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
            if(device!=null){
                deviceBean.setName(device.getName());
            }
        }
        return addDevice;
    }

    @Override
    public int getConfigProgress() {
        // Number of devices with an outcome; for example, 3 added and 2 failed give 5.
        int progress = addDevice.size()+failDevice.size();
        L.e(TAG,"getConfigProgress addsize:"+addDevice.size()+"    progress:"+progress);
        return progress;
    }

    public ArrayList<SearchDeviceBean> getFoundDevice() {
        return foundDeviceTemp;
    }

    public String getMeshName(BlueMeshBean meshBean) {
        L.d(TAG, "code:" + meshBean.getCode());
        return meshBean.getCode();
    }

    @Override
    public void createMesh(final String name) {
        L.d(TAG, "createMesh:" + name);
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createBlueMesh(name,
                new ITuyaResultCallback<BlueMeshBean>() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "createMesh fail:" + code + " " + error);
                        if (code.equals("103")) {
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, code, error);
                        } else {
                            resultError(WHAT_MESH_CREATE_MESH_FAIL, code, error);
                        }
                    }

                    @Override
                    public void onSuccess(BlueMeshBean blueMeshBean) {
                        L.d(TAG, "createMesh success id:" + blueMeshBean.getMeshId() + " name：" + blueMeshBean.getName());
                        resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, blueMeshBean);
                    }
                });
    }

    @Override
    public void queryAndCreateMeshList(final String name) {
        TuyaHomeSdk.getMeshInstance().requestMeshList(FamilyManager.getInstance().getCurrentHomeId(), new IRequestMeshListCallback() {
            @Override
            public void onSuccess(ArrayList<BlueMeshBean> arrayList) {
                if (arrayList == null || arrayList.isEmpty()) {
                    createMesh(name);
                } else {
                    // When the home already has meshes, the first one is reused, and the same
                    // success code is sent as when a new mesh is created.
                    resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, arrayList.get(0));
                }
            }

            @Override
            public void onError(String code, String error) {
                if (code.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, code, error);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, code, error);
                }
            }
        });
    }

}

/*
 * Provisions devices into a SIG mesh, reusing the base class's result sets, message codes and
 * callback handling while swapping in the SIG mesh SDK calls. queryAndCreateMeshList and
 * createMesh deliver a SigMeshBean through the same create-success message. That bean must then be
 * passed to addMeshDevice, which casts it and builds a SIG activator.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;

public class AddSigMeshDeviceModel extends AddMeshDeviceModel {
    public AddSigMeshDeviceModel(Context context, SafeHandler mMainHandler, ArrayList<SearchDeviceBean> deviceList) {
        super(context, mMainHandler, deviceList);
    }

    @Override
    public void queryAndCreateMeshList(final String name) {
        // Lists the current home's SIG meshes, reuses the first one, and creates one only when the
        // list is null or empty.
        TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(FamilyManager.getInstance().getCurrentHomeId(), new IRequestSigMeshListCallback() {
            @Override
            public void onSuccess(ArrayList<SigMeshBean> arrayList) {
                if (arrayList == null || arrayList.isEmpty()) {
                    createMesh(name);
                } else {
                    resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, arrayList.get(0));                }
            }

            @Override
            public void onError(String code, String error) {
                // As in the base class, this code is reported as a network error; any other code
                // is reported as a mesh creation failure.
                if (code.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, code, error);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, code, error);
                }
            }
        });
    }

    @Override
    public void createMesh(String name) {
        L.d(TAG, "createMesh:" + name);
        // The name parameter is only logged; createSigMesh is called without it.
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createSigMesh(
                new ITuyaResultCallback<SigMeshBean>() {
                    @Override
                    public void onSuccess(SigMeshBean blueMeshBean) {
                        L.d(TAG, "createMesh success id:" + blueMeshBean.getMeshId() + " name：" + blueMeshBean.getName());
                        resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, blueMeshBean);

                    }

                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "createMesh fail:" + code + " " + error);
                        if (code.equals("103")) {
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, code, error);
                        } else {
                            resultError(WHAT_MESH_CREATE_MESH_FAIL, code, error);
                        }                    }
                });
    }

    @Override
    public void addMeshDevice(BlueMeshBean blueMeshBean) {
        L.d(TAG, "addMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId());
        int timeout = 100 ;
        // Base timeout of 100 plus 30 for each device beyond three; for example, 5 found devices
        // give 100 + 2 × 30 = 160.
        if(foundDevice.size() > 3) {
            timeout = timeout+(foundDevice.size()-3)*30;
        }
        // The cast requires the bean to be a SigMeshBean, such as the one delivered by
        // queryAndCreateMeshList or createMesh; a plain BlueMeshBean throws ClassCastException.
        SigMeshBean sigMeshBean =(SigMeshBean)blueMeshBean;
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevice) // 设置扫描到的设备
                .setSigMeshBean(sigMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + mac + "   " + deviceBean.getName());
                        addDevice.add(deviceBean);
                        // A later success removes an earlier failure for the same MAC, so progress
                        // counts each device once.
                        failDevice.remove(mac);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + mac);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // Stops the whole session and reports a network error instead of a
                        // per-device failure.
                        if (errorCode.equals("103")) {
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            // An error without a MAC cannot be tied to a device and is ignored.
                            if(TextUtils.isEmpty(mac)) {
                                return;
                            }
                            // Only this code marks the MAC in failTryDevice, as in the base
                            // class's initial run.
                            if(errorCode.equals("20019")){
                                failTryDevice.add(mac);
                            }
                            failDevice.add(mac);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, mac);
                        }
                    }

                    @Override
                    public void onFinish() {
                        configTime = System.currentTimeMillis() - configTime;
                        L.d(TAG, "sig mesh config cost： " + configTime);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH,null);
                    }
                });
        // The start time must be taken before the activator starts so that onFinish can turn it
        // into an elapsed time.
        configTime = System.currentTimeMillis();
        // Uses newSigActivator rather than newActivator, but stores the result in the same field,
        // so the inherited finish and onDestroy stop it.
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }
}

/*
 * Provisions Bluetooth devices found in a search into the current home's Sig Mesh network,
 * building on the base add-mesh model. queryAndCreateMeshList reuses the first existing Sig Mesh
 * of the home, or calls createMesh when there is none, and either path posts the mesh bean with
 * WHAT_MESH_CREATE_MESH_SUCC. addMeshDevice, or retryAddMeshDevice for a single device, casts that
 * bean to SigMeshBean and starts an SDK activator held in the shared iTuyaBlueMeshActivator field.
 * The activator callbacks sort each MAC/uuid into the inherited addDevice, failDevice,
 * failTryDevice and retryDevice collections and post one message per device, then
 * WHAT_MESH_ADD_DEVICE_FINISH. configTime holds the start timestamp until onFinish turns it into
 * the elapsed time.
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
import java.util.List;

public class AddSigMeshNewModel extends AddMeshNewModel {

    private static final String TAG = "AddMeshDeviceModel lumi";

    public AddSigMeshNewModel(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> list) {
        super(context, handler, list);
    }

    public AddSigMeshNewModel(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> deviceList, ArrayList<DeviceBean> addList, ArrayList<String> failList, ArrayList<String> failTryList) {
        super(context, handler, deviceList, addList, failList, failTryList);
    }

    @Override
    public void retryAddMeshDevice(final SearchDeviceBean searchDeviceBean, final BlueMeshBean blueMeshBean) {
        L.d(TAG, "retryAddMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId());
        int timeout = 50;

        ArrayList<SearchDeviceBean> subSearchBeanList = new ArrayList<>();
        subSearchBeanList.add(searchDeviceBean);
        // Earlier failure marks are removed so that this attempt alone decides whether the device
        // counts as failed.
        failTryDevice.remove(searchDeviceBean.getMacAdress());
        failDevice.remove(searchDeviceBean.getMacAdress());
        // retryDevice holds only this MAC, so onFinish can tell whether the device got any
        // callback during the attempt.
        retryDevice.clear();
        retryDevice.add(searchDeviceBean.getMacAdress());

        SigMeshBean sigMeshBean = (SigMeshBean) blueMeshBean;
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(subSearchBeanList)
                .setSigMeshBean(sigMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String uuid, DeviceBean deviceBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + uuid + "   " + deviceBean.getName());
                        addDevice.add(deviceBean);
                        failDevice.remove(uuid);
                        // Taking the uuid out of retryDevice marks the device as reported, so
                        // onFinish does not also count it as failed.
                        retryDevice.remove(uuid);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + uuid);
                    }

                    @Override
                    public void onError(String uuid, String errorCode, String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // An empty uuid reaches the early return below without recording anything,
                        // so the device stays in retryDevice and onFinish reports it as failed.
                        retryDevice.remove(uuid);

                        // Error code "103" stops the whole activator and is posted as a network
                        // error rather than a per-device failure, although the device is still put
                        // in failDevice.
                        if (errorCode.equals("103")) {
                            failDevice.add(uuid);
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            if (TextUtils.isEmpty(uuid)) {
                                return;
                            }

                            // Only these three codes also put the device in failTryDevice. Every
                            // other non-"103" error with a uuid is recorded in failDevice alone,
                            // and either way the failure is posted through resultSuccess.
                            if (errorCode.equals("20019")
                                    || errorCode.equals("20011")
                                    || errorCode.equals("20013")) {
                                failTryDevice.add(uuid);
                            }
                            failDevice.add(uuid);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, uuid);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // configTime is reused. Before this line it holds the start time; after
                        // it, the elapsed milliseconds (a start at 1000 and an end at 51000 gives
                        // 50000).
                        configTime = System.currentTimeMillis() - configTime;

                        L.d(TAG, "config cost： " + configTime);

                        // A device that is still in retryDevice and not in failDevice got neither
                        // callback. It is marked as failed and retryable, and the FINISH message
                        // is always posted after it.
                        if (searchDeviceBean != null && retryDevice.contains(searchDeviceBean.getMacAdress())
                                && !failDevice.contains(searchDeviceBean.getMacAdress())
                        ) {
                            failTryDevice.add(searchDeviceBean.getMacAdress());
                            failDevice.add(searchDeviceBean.getMacAdress());
                            retryDevice.remove(searchDeviceBean.getMacAdress());
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, searchDeviceBean.getMacAdress());
                        }
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);
                    }
                });
        // The activator is kept in the shared field so that onError can stop it on code "103".
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }

    @Override
    public SearchDeviceBean getFailBeanByMac(String mac) {
        for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
            if (TextUtils.equals(mac, searchDeviceBean.getMacAdress())) {
                return searchDeviceBean;
            }
        }
        return null;
    }

    @Override
    public void queryAndCreateMeshList(final String meshName) {
        TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(FamilyManager.getInstance().getCurrentHomeId(), new IRequestSigMeshListCallback() {
            @Override
            public void onSuccess(ArrayList<SigMeshBean> sigMeshBeans) {
                if (sigMeshBeans != null && !sigMeshBeans.isEmpty()) {
                    resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, sigMeshBeans.get(0));
                } else {
                    createMesh(meshName);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (errorCode.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void createMesh(final String meshName) {
        L.d(TAG, "createMesh:" + meshName);
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).createSigMesh(new ITuyaResultCallback<SigMeshBean>() {
            @Override
            public void onSuccess(SigMeshBean sigMeshBean) {
                L.d(TAG, "createMesh success id:" + sigMeshBean.getMeshId() + " name：" + sigMeshBean.getName());
                resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, sigMeshBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "createMesh fail:" + errorCode + " " + errorMsg);
                if (errorCode.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void addMeshDevice(final BlueMeshBean blueMeshBean) {
        L.d(TAG, "addMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId());
        int timeout = 100;
        if (foundDevice.size() > 3) {
            timeout = timeout + ((foundDevice.size() - 3) * 30);
        }
        SigMeshBean sigMeshBean = (SigMeshBean) blueMeshBean;
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevice)
                .setSigMeshBean(sigMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String uuid, DeviceBean deviceBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + uuid);
                        addDevice.add(deviceBean);
                        // Unlike the retry path, retryDevice is not touched here, because the
                        // batch path does not use it.
                        failDevice.remove(uuid);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + uuid);
                    }

                    @Override
                    public void onError(String uuid, String errorCode, String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // On "103" the activator is stopped, but no device is put in failDevice
                        // here. onFinish then reports whatever filterNoConfigDevcie returns as
                        // failed.
                        if (errorCode.equals("103")) {
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            if (TextUtils.isEmpty(uuid)) {
                                return;
                            }

                            if (errorCode.equals("20019")
                                    || errorCode.equals("20011")
                                    || errorCode.equals("20013")) {
                                failTryDevice.add(uuid);
                            }
                            failDevice.add(uuid);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, uuid);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Same reuse of configTime as in retryAddMeshDevice: the start timestamp
                        // becomes the elapsed milliseconds.
                        configTime = System.currentTimeMillis() - configTime;

                        L.d(TAG, "mesh config cost： " + configTime);
                        // Each device returned here is marked as both failed and retryable and
                        // gets its own FAIL message before the single FINISH message.
                        List<SearchDeviceBean> noConfig = filterNoConfigDevcie();
                        for (SearchDeviceBean node : noConfig) {
                            failTryDevice.add(node.getMacAdress());
                            failDevice.add(node.getMacAdress());
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, node.getMacAdress());
                        }
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);
                    }
                });
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }
}

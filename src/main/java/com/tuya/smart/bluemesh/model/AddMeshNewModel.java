/*
 * Extends mesh provisioning with per-device retries and with restoring earlier results. The second
 * constructor seeds addDevice, failDevice and failTryDevice from a previous session. The query
 * methods map the stored MAC sets back to SearchDeviceBean objects by scanning foundDeviceTemp.
 * retryAddMeshDevice moves one device out of the failure sets into retryDevice and provisions it
 * alone; its callbacks then put the device back into addDevice or failDevice.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddMeshNewModel extends AddMeshDeviceModel {

    /**
     * MACs whose retry is still in progress; retryAddMeshDevice clears it first, so it holds at
     * most the latest device being retried.
     */
    protected Set<String> retryDevice = new HashSet<>();
    public AddMeshNewModel(Context context, SafeHandler mMainHandler, ArrayList<SearchDeviceBean> deviceList){
        super(context,mMainHandler,deviceList);
    }

    public AddMeshNewModel(Context context, SafeHandler mMainHandler, ArrayList<SearchDeviceBean> deviceList,ArrayList<DeviceBean> addlist,ArrayList<String> failList,ArrayList<String> failTryList){
        super(context,mMainHandler,deviceList);
        // The base constructor starts with empty sets; clearing them first still makes the passed
        // lists the only source of state.
        addDevice.clear();
        failDevice.clear();
        failTryDevice.clear();
        addDevice.addAll(addlist);
        failDevice.addAll(failList);
        failTryDevice.addAll(failTryList);
    }

    public List<SearchDeviceBean> getAddFailDevice(){
        // The order of results follows the HashSet's iteration order. A MAC that appears twice in
        // foundDeviceTemp yields both beans, and a MAC that is not found yields nothing.
        List<SearchDeviceBean> beans =new ArrayList<>();
        for (String mac : failDevice) {
            for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
                if(searchDeviceBean.getMacAdress().equals(mac)){
                    beans.add(searchDeviceBean);
                }
            }
        }
        return beans;
    }

    public List<SearchDeviceBean> getRetryDevice(){
        List<SearchDeviceBean> beans =new ArrayList<>();
        for (String mac : retryDevice) {
            for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
                if(searchDeviceBean.getMacAdress().equals(mac)){
                    beans.add(searchDeviceBean);
                }
            }
        }
        return beans;
    }

    public List<SearchDeviceBean> getAddFailTryDevice(){
        List<SearchDeviceBean> beans =new ArrayList<>();
        for (String mac : failTryDevice) {
            for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
                if(searchDeviceBean.getMacAdress().equals(mac)){
                    beans.add(searchDeviceBean);
                }
            }
        }
        return beans;
    }

    public boolean isTryFailDevice(SearchDeviceBean bean){
        for (String s : failTryDevice) {
              if(TextUtils.equals(s,bean.getMacAdress())){
                  return true;
              }
        }
        return false;
    }

    /**
     * Assumes devices get outcomes in found order and returns the tail after the handled ones. For
     * example, with 10 found, 3 added, 2 failed and 1 retrying, progress is 6 and indices 6 to 9
     * are returned.
     */
    public List<SearchDeviceBean> filterNoConfigDevcie(){
        List<SearchDeviceBean> beans =new ArrayList<>();
        int progress = getConfigProgress()+retryDevice.size();
        for (int i = progress; i < foundDeviceTemp.size(); i++) {
            beans.add(foundDeviceTemp.get(i));
        }
        return beans;
    }


    public void retryAddMeshDevice(SearchDeviceBean searchDeviceBean ,BlueMeshBean blueMeshBean) {
        L.d(TAG, "retryAddMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId());
        // Fixed timeout, since only one device is provisioned.
        int timeout = 50 ;
        ArrayList<SearchDeviceBean> retrys =new ArrayList<>();
        retrys.add(searchDeviceBean);
        // Removing the MAC from both failure sets keeps getConfigProgress from counting it while
        // the retry runs.
        failTryDevice.remove(searchDeviceBean.getMacAdress());
        failDevice.remove(searchDeviceBean.getMacAdress());
        retryDevice.clear();
        retryDevice.add(searchDeviceBean.getMacAdress());
        final String retryMac = searchDeviceBean.getMacAdress();
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(retrys) // 设置扫描到的设备
                .setVersion("1.0")
                .setBlueMeshBean(blueMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + mac + "   " + deviceBean.getName());
                        addDevice.add(deviceBean);
                        failDevice.remove(mac);
                        retryDevice.remove(mac);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + mac);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // Only one device is retried here, so an error without a MAC belongs to it.
                        if (TextUtils.isEmpty(mac)) {
                            mac = retryMac;
                        }
                        // The MAC leaves retryDevice on any error, so filterNoConfigDevcie stops
                        // counting it there once it is back in failDevice.
                        retryDevice.remove(mac);
                        if (errorCode.equals("103")) {
                            // Unlike the base class, this path records the device as failed before
                            // stopping, so it still has an outcome.
                            failDevice.add(mac);
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            if(TextUtils.isEmpty(mac)) {
                                return;
                            }
                            // Three codes mark the device for another retry here, against one in
                            // the initial run.
                            if(errorCode.equals("20019")||errorCode.equals("20011")||errorCode.equals("20013")){
                                failTryDevice.add(mac);
                            }
                            failDevice.add(mac);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, mac);
                        }
                    }

                    @Override
                    public void onFinish() {
                        configTime = System.currentTimeMillis() - configTime;
                        L.d(TAG, "mesh config cost： " + configTime);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH,null);
                    }
                });
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }

    /**
     * Returns the first bean whose MAC matches, or null when none does.
     */
    public SearchDeviceBean getFailBeanByMac(String mac){
        for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
            if(TextUtils.equals(mac,searchDeviceBean.getMacAdress())){
                return searchDeviceBean;
            }
        }
        return null;
    }


}

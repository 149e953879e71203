/*
 * Builds the list of devices and groups in a home for display, and saves a new order for them.
 * getFamilyDevicesList resolves the home id, takes the cached HomeBean or fetches it, and stores
 * it in a field. parseDevices then merges groups and devices into DeviceInRoomBeans, sorts them
 * and tags each with its room name. sortFamilyDevices reads the home id from that stored HomeBean,
 * so it depends on an earlier successful getFamilyDevicesList. Results go out under the plain
 * codes 1 to 4.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.model.IFamilyDeviceModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilyDeviceModel extends BaseModel implements IFamilyDeviceModel {
    private static final String TAG = "FamilyDeviceModel";

    /**
     * Set by getFamilyDevicesList, from the cache or from the fetch callback; sortFamilyDevices
     * requires it to be set.
     */
    private HomeBean homeBean;


    public FamilyDeviceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void getFamilyDevicesList(long familyId) {
        LogUtil.d(TAG, "getFamilyDevicesList start");

        long homeId = familyId;
        // A familyId of 0 means the current home, looked up from the AbsFamilyService micro
        // service.
        if (familyId == 0) {
            AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            homeId = absFamilyService.getCurrentHomeId();
        }

        homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if(null==homeBean){
            LogUtil.d(TAG, "getFamilyDevicesList null == homeBean");
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    LogUtil.d(TAG, "getFamilyDevicesList onSuccess");
                    // Both paths hide the loading indicator before parsing, though this model
                    // never shows it itself.
                    ProgressUtil.hideLoading();
                    FamilyDeviceModel.this.homeBean = homeBean;
                    parseDevices(homeBean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LogUtil.d(TAG, "getFamilyDevicesList onError");
                    ProgressUtil.hideLoading();
                    // Code 1 reports a failed home fetch; parseDevices sends 2, and sorting sends
                    // 3 on success and 4 on failure.
                    resultError(1, errorCode, errorMsg);
                }
            });
        }else{
            LogUtil.d(TAG, "getFamilyDevicesList null != homeBean");
            ProgressUtil.hideLoading();
            parseDevices(homeBean);

        }


    }

    @Override
    public void sortFamilyDevices(List<DeviceAndGroupInHomeBean> devIds) {
        long homeId = homeBean.getHomeId();

        LogUtil.d(TAG, "sortFamilyDevices: "+ JSON.toJSONString(devIds));

        // The SDK method takes the home id as a string as well as the long used to create the home
        // instance.
        TuyaHomeSdk.newHomeInstance(homeId).sortDevInHome(homeId+"", devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                resultError(4, code, error);
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                resultSuccess(3, null);
            }
        });
    }

    /**
     * Groups are added before devices, and Collections.sort is stable, so groups stay ahead of
     * devices with equal homeDisplayOrder.
     */
    private void parseDevices(HomeBean homeBean) {
        List<DeviceBean> deviceList = homeBean.getDeviceList();
        List<GroupBean> groupList = homeBean.getGroupList();

        List<DeviceInRoomBean> allDevice=new ArrayList<>();

        for (GroupBean bean : groupList) {
            DeviceInRoomBean deviceInRoomBean=new DeviceInRoomBean();
            // Group ids are converted to strings so that all ids compare by TextUtils.equals
            // below.
            deviceInRoomBean.setId(bean.getId()+"");
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            deviceInRoomBean.setDisplayOrder(bean.getDisplayOrder());
            deviceInRoomBean.setHomeDisplayOrder(bean.getHomeDisplayOrder());
            allDevice.add(deviceInRoomBean);
        }

        for (DeviceBean bean : deviceList) {
            DeviceInRoomBean deviceInRoomBean=new DeviceInRoomBean();
            deviceInRoomBean.setId(bean.getDevId());
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            deviceInRoomBean.setDisplayOrder(bean.getDisplayOrder());
            deviceInRoomBean.setHomeDisplayOrder(bean.getHomeDisplayOrder());
            allDevice.add(deviceInRoomBean);
        }

        Collections.sort(allDevice, new Comparator<DeviceInRoomBean>() {
            @Override
            public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                // Sorts by homeDisplayOrder in descending order: orders 1, 5 and 3 come out as 5,
                // 3, 1.
                return o2.getHomeDisplayOrder()-o1.getHomeDisplayOrder();
            }
        });


        // Room names are assigned by checking every item against every room's devices and groups.
        // An item found in several rooms keeps the last room's name, and an item in none keeps
        // whatever room name the bean starts with.
        List<RoomBean> roomBeans = homeBean.getRooms();
        for (RoomBean roomBean : roomBeans){
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            List<GroupBean> groupBeans = roomBean.getGroupList();

            for (DeviceInRoomBean deviceInRoomBean : allDevice){

                for (DeviceBean deviceBean : deviceBeans){
                    if(TextUtils.equals(deviceInRoomBean.getId(),deviceBean.getDevId())){
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        // break only leaves the device loop for this item; the item is still
                        // checked against the room's groups.
                        break;
                    }
                }

                for (GroupBean groupBean : groupBeans){
                    if(TextUtils.equals(deviceInRoomBean.getId(),groupBean.getId()+"")){
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        break;
                    }
                }
            }

        }
        LogUtil.d(TAG, "parseDevices: "+JSON.toJSONString(allDevice));
        // Code 2 carries the sorted, room-tagged list.
        resultSuccess(2,allDevice);
    }
}

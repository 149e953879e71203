/*
 * Lists gateways already in the current home: it reads the home ID from the family service, loads
 * that home's devices from the SDK and keeps those whose product capability equals one fixed
 * value, 4097 for one list and 16385 for the 433 list. The view is updated only when at least one
 * device matches, so an empty result leaves the previous list shown. It also looks up a device's
 * room and opens the sub-device config screen for a chosen gateway.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.sub.activity.DeviceGWSubConfigActivity;
import com.tuya.smart.deviceconfig.wired.view.IDeviceGatewayView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivedGatewayPresenter extends BasePresenter {

    private IDeviceGatewayView mView;


    public DeviceActivedGatewayPresenter(Context context,IDeviceGatewayView view) {
        this.mView=view;

    }

    public void updateActiveGatewayList() {
        List<DeviceBean> activedGatewayList = new ArrayList<>();
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();
        List<DeviceBean>  list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : list) {

            // The capability must equal the value exactly; any other value, including one with
            // further bits set, is left out.
            if (deviceBean.getProductBean().getCapability() == 4097 ) {
                activedGatewayList.add(deviceBean);
            }
        }
        if (activedGatewayList.size() > 0) {
            mView.updateGateWayList(activedGatewayList);
        }
    }

    public void updateActive433GatewayList(){
        List<DeviceBean> actived433GatewayList = new ArrayList<>();
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();
        List<DeviceBean>  list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : list) {

            if (deviceBean.getProductBean().getCapability() == 16385 ) {
                actived433GatewayList.add(deviceBean);
            }
        }
        if (actived433GatewayList.size() > 0) {
            mView.updateGateWayList(actived433GatewayList);
        }
    }
    public RoomBean getRoomBeanByDevId(String devId){
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }


    /**
     * Starts the sub-device config activity with the gateway ID under the "devid" extra; context
     * must be an Activity for the cast.
     */
    public void gotoSmartGatewayActivity(Context context,String devid){
        Intent intent=new Intent(context, DeviceGWSubConfigActivity.class);
        intent.putExtra("devid",devid);
        ActivityUtils.startActivity((Activity) context,intent,0,true);
    }
}

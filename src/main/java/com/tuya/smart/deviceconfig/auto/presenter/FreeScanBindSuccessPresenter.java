/*
 * Builds the device list for a success screen from two JSON arrays in the launching intent:
 * devices that were activated and devices that failed to bind. Both are turned into
 * DevConfigFacadeBean entries, activated ones first, with each device id kept once. The merged
 * list goes to the view. Each activated device that is added to the list is also appended to the
 * inherited mSuccessBeanList.
 */
package com.tuya.smart.deviceconfig.auto.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.deviceconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeScanBindSuccessPresenter extends BindDeviceSuccessPresenter {

    public FreeScanBindSuccessPresenter(Context context, IBindDeviceSuccessView bindDeviceSuccessView) {
        super(context, bindDeviceSuccessView);
    }

    @Override
    public void updateDevList() {
        // mContext must be an Activity. Each parse result may be null or empty, and the size
        // checks below skip it in either case.
        List<DeviceBean> mActivedBeanList = JSONArray.parseArray(((Activity)mContext).getIntent().getStringExtra("activedBeansJson"),DeviceBean.class);
        List<ConfigErrorRespBean> mUnbindBeanList = JSONArray.parseArray(((Activity)mContext).getIntent().getStringExtra("unBindBeansJson"),ConfigErrorRespBean.class);

        List<DevConfigFacadeBean> devConfigRespBeans = new ArrayList<>();
        //get tuya device success list
        Map<String, DevConfigFacadeBean> deviceConfigMap = new HashMap<>();

        if (mActivedBeanList != null && mActivedBeanList.size() > 0) {
            if (mActivedBeanList == null) {
            } else {
                for (DeviceBean bean : mActivedBeanList) {
                    if (!deviceConfigMap.containsKey(bean.getDevId())) {
                        DevConfigFacadeBean devConfigRespBean = new DevConfigFacadeBean();
                        devConfigRespBean.setDevId(bean.getDevId());
                        devConfigRespBean.setIconUrl(bean.getIconUrl());
                        devConfigRespBean.setName(bean.getName());
                        devConfigRespBeans.add(devConfigRespBean);
                        deviceConfigMap.put(bean.getDevId(), devConfigRespBean);
                        // Only ids newly added to the map reach mSuccessBeanList, so a repeated id
                        // in the intent is not counted twice.
                        mSuccessBeanList.add(bean);
                    }
                }
            }
        }
        if (mUnbindBeanList != null && mUnbindBeanList.size() > 0) {
            for (ConfigErrorRespBean bean : mUnbindBeanList) {
                if (!deviceConfigMap.containsKey(bean.getId())) {
                    DevConfigFacadeBean devConfigRespBean = new DevConfigFacadeBean();
                    devConfigRespBean.setName(bean.getName());
                    // Failed entries carry the error message as their fail status, plus the error
                    // code, which success entries leave unset.
                    devConfigRespBean.setFailStatus(bean.getErrorMsg());
                    devConfigRespBean.setIconUrl(bean.getIconUrl());
                    devConfigRespBean.setDevId(bean.getId());
                    devConfigRespBean.setErrorCode(bean.getErrorCode());
                    devConfigRespBeans.add(devConfigRespBean);
                    deviceConfigMap.put(bean.getId(), devConfigRespBean);
                }
            }
        }
        // When both lists are null or empty, the view gets an empty list.
        mView.updateDevList(devConfigRespBeans);
}
}

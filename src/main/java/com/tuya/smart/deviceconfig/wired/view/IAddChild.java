package com.tuya.smart.deviceconfig.wired.view;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;

import java.util.List;

/**
 * The device types that can be added as sub-devices of a gateway.
 */
public interface IAddChild {
    interface IAddChildDevModel {
        void requestData(int parentId);

        List<DeviceTypeBean> getList();

        void onDestroy();
    }

    interface IAddChildDevView {
        void updateList(List<DeviceTypeBean> list);

        void showToast(String msg);
    }
}

package com.tuya.smart.bluemesh.callback;

import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Progress of adding devices to and removing them from a mesh group: index counts the operations
 * done so far, from 1.
 */
public interface IMeshOperateGroupListener {
    void operateSuccess(DeviceBean bean, int index);

    void operateFail(DeviceBean bean, int index);

    void operateFinish(ArrayList<MeshGroupFailBean> failList);
}

package com.tuya.smart.deviceconfig.base.view;

import android.util.SparseArray;

import com.tuya.smart.deviceconfig.base.bean.GrideData;

import java.util.List;

/**
 * The device catalogue: category names on the left, each category's grid on the right.
 */
public interface IDeviceTypeView {
    void getDevicesList(List<String> categories, SparseArray<List<GrideData>> grids);

    void getErrMsg(String error);

    void finishActivity();
}

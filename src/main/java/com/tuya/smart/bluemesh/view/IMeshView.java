package com.tuya.smart.bluemesh.view;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.ArrayList;

/**
 * The mesh scan header as its presenter drives it.
 */
public interface IMeshView {
    void updateView(String type);

    void showFoundDeviceDialog(ArrayList<SearchDeviceBean> meshList);

    void showLoading(String msg);

    void hideLoading();

    void toastMessage(String msg);
}

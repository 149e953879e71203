package com.tuya.smart.bluemesh.model;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.ArrayList;

/**
 * The mesh scan: Bluetooth state, the search and the devices it found.
 */
public interface IMeshModel {
    int checkBluetooth();

    void scanDevice();

    void addMeshDevice();

    ArrayList<SearchDeviceBean> getAddDevice();
}

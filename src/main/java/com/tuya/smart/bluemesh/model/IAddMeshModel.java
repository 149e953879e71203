/*
 * Implementations check Bluetooth, create a mesh by name or look one up first, add devices into a
 * given mesh, and report the added devices and the progress.
 */
package com.tuya.smart.bluemesh.model;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Adding scanned devices to the home's mesh.
 */
public interface IAddMeshModel {
    int checkBluetooth();

    void addMeshDevice(BlueMeshBean blueMeshBean);

    ArrayList<DeviceBean> getAddDevice();

    int getConfigProgress();

    void createMesh(String name);

    void queryAndCreateMeshList(String name);
}

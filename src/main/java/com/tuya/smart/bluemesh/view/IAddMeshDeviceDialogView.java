package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;

/**
 * The mesh add dialog as its presenter drives it.
 */
public interface IAddMeshDeviceDialogView {
    void createMeshResult(boolean success);

    void updateView(ArrayList<MeshAddDeviceBean> rows, String tip);

    void openAnimationView(boolean running);

    void finishActivity(Intent data, boolean isSuccess);
}

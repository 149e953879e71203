package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * The add-mesh-devices page as its presenter drives it.
 */
public interface IAddMeshDeviceView {
    void createMeshResult(boolean success);

    void setRename(boolean canRename);

    /** A null list keeps the rows shown and only refreshes them. */
    void updateView(ArrayList<MeshUiBean> devices, String tip);

    void localConfigFinish(ArrayList<DeviceBean> addDevices);

    void finishActivity(Intent data, boolean isSuccess);

    void addFragmentWithDefaultAnimation(Fragment fragment);

    void showBgViewWithoutAnimation();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    void finishBackMode(int backMode);

    void showSuccess(ArrayList<MeshUiBean> devices);
}

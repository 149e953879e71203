/*
 * Adapts the mesh group device list to SIG mesh by supplying a SIG mesh model, SIG mesh device and
 * group instances, and its own group naming and device filter. getMeshDevice and
 * getMeshGroupInstance build from the mMeshId and mGroupId fields, not from their parameters.
 */
package com.tuya.smart.bluemesh.presenter;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.model.SigMeshGroupDeviceListModel;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

public class SigMeshGroupDeviceListPresenter extends MeshGroupDeviceListPresenter {


    public SigMeshGroupDeviceListPresenter(MeshGroupListActivity activity, IMeshGroupDeviceListView view) {
        super(activity, view);
    }

    protected void initModel() {
        mMeshGroupDeviceListModel = new SigMeshGroupDeviceListModel(mActivity);
    }


    @Override
    protected ITuyaBlueMeshDevice getMeshDevice(String meshId) {
        return TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
    }

    @Override
    protected ITuyaGroup getMeshGroupInstance(long groupId) {
        return TuyaHomeSdk.newSigMeshGroupInstance(mGroupId);
    }

    @Override
    protected String getGroupName(String defaultId) {
        // The hex id minus 0xC000, divided by 8, numbers the group. "C010" gives 16, then 2, so
        // the name is "BLE Mesh <flag>2". "C000" gives 0, so no number is added. A non-hex id
        // throws NumberFormatException.
        int id = Integer.parseInt(defaultId, 16) - 0xC000;
        int id2 = (id / 8);
        if (id2 > 0) {
            return "BLE Mesh " + mActivity.getString(R.string.group_item_flag) + id2;
        } else
            return "BLE Mesh " + mActivity.getString(R.string.group_item_flag);
    }

    @Override
    protected boolean filterDevice(DeviceBean dev) {
        // Keeps only devices whose category maps to a main vendor id equal to mVendorId.
        return TextUtils.equals(ParseMeshUtils.getDeviceMainVenderId(dev.getCategory()), mVendorId);
    }
}

/*
 * Adapts the mesh add-device presenter to SIG mesh. It builds an AddSigMeshDeviceModel and takes
 * the mesh from the home's SIG mesh list, or asks the model to query or create one. doLocalConfig
 * clears the view's device list and starts adding devices once a mesh is known. renameTitle
 * renames a sub-device through a SIG mesh device instance made on first use, updating the item and
 * refreshing the view on success.
 */
package com.tuya.smart.bluemesh.presenter;

import android.content.Context;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.model.AddSigMeshDeviceModel;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class AddSigMeshDevicePresenter extends AddMeshDevicePresenter {

    public AddSigMeshDevicePresenter(Context context, IAddMeshDeviceView view, ArrayList<SearchDeviceBean> dataList, int deviceType) {
        super(context, view, dataList, deviceType);
    }

    @Override
    protected void initModel(ArrayList<SearchDeviceBean> dataList) {
        mModel = new AddSigMeshDeviceModel(mContext, mHandler, dataList);
    }

    @Override
    public String checkMesh() {
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (tuyaHome.getHomeBean() == null) {
            ToastUtil.showToast(mContext, "home is not exist");
            return "";
        }
        List<SigMeshBean> sigMeshList = tuyaHome.getHomeBean().getSigMeshList();
        if (sigMeshList == null || sigMeshList.isEmpty()) {
            // An empty list starts an asynchronous query-or-create and returns an empty code;
            // mBlueMeshBean stays as it was.
            mModel.queryAndCreateMeshList(getMeshName());
        } else {
            mBlueMeshBean = sigMeshList.get(0);
            return mBlueMeshBean.getCode();
        }
        return "";
    }


    @Override
    public void doLocalConfig() {
        // The view is reset to an empty list with the add-device title before adding starts, even
        // when no mesh is known and nothing gets added.
        mView.updateView(new ArrayList<MeshUiBean>(), mContext.getString(R.string.ty_mesh_ble_add_device));
        if (mBlueMeshBean != null) {
            mModel.addMeshDevice(mBlueMeshBean);
        }
    }

    @Override
    protected void renameTitle(final MeshUiBean item, final String deviceName) {
        // The device instance is made only once, from the mesh id at that time, and is reused on
        // later renames.
        if (mTuyaBlueMeshDevice == null && mBlueMeshBean != null) {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mBlueMeshBean.getMeshId());
        } else if (mBlueMeshBean == null) {
            L.e("MeshViewPresenter huohuo", "renameTitle fail mBlueMeshBean is null");
            return;
        }
        mTuyaBlueMeshDevice.renameMeshSubDev(item.getDeviceId(), deviceName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                // The local item changes only after the server call succeeds, and the view is then
                // refreshed with a null list and an empty title.
                item.setDeviceName(deviceName);
                mView.updateView(null, "");
            }
        });
    }
}

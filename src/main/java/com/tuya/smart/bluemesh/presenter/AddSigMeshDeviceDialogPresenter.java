/*
 * Adapts the mesh-add dialog presenter to SIG mesh. It builds an AddSigMeshNewModel and looks up
 * the home's SIG mesh list instead of the Bluetooth mesh list. Before devices reach the model,
 * each raw advertisement is parsed into a ScanRecord and attached to its bean. A retry rebuilds
 * one device's bean from its stored JSON, parses the advertisement again, and hands the bean with
 * the current mesh to the model.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.bluemesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;
import com.tuya.smart.bluemesh.model.AddSigMeshNewModel;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class AddSigMeshDeviceDialogPresenter extends AddMeshDeviceDialogPresenter {

    public AddSigMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view,
                                           ArrayList<SearchDeviceBean> dataList) {
        super(context, view, dataList);
    }

    public AddSigMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view,
                                           ArrayList<SearchDeviceBean> dataList, ArrayList<DeviceBean> addSuccessList, ArrayList<String> addFailList, ArrayList<String> localDeviceList) {
        super(context, view, dataList, addSuccessList, addFailList, localDeviceList);
    }

    @Override
    protected void initMode(ArrayList<SearchDeviceBean> dataList) {
        // Scan records are parsed before the model is created, so the model receives beans that
        // already carry them.
        initSigMeshData(dataList);
        mModel = new AddSigMeshNewModel(mContext, mHandler, dataList);
    }

    @Override
    protected void initMode(ArrayList<SearchDeviceBean> dataList, ArrayList<DeviceBean> addSuccessList, ArrayList<String> addFailList, ArrayList<String> localDeviceList) {
        // Passes the success, failure and local-device lists to the model along with the found
        // devices, and does not parse scan records.
        mModel = new AddSigMeshNewModel(mContext, mHandler, dataList, addSuccessList, addFailList, localDeviceList);
    }

    public void initSigMeshData(ArrayList<SearchDeviceBean> dataList) {
        // Every element is cast to SigMeshSearchDeviceBean, so the list may hold only that
        // subtype, or the cast throws.
        for (SearchDeviceBean searchDeviceBean : dataList) {
            //解析广播
            ScanRecord scanRecord = ScanRecord.parseFromBytes(searchDeviceBean.getScanRecord());
            ((SigMeshSearchDeviceBean) searchDeviceBean).setScanRecordBean(scanRecord);
        }
    }

    @Override
    public String checkMesh() {
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (tuyaHome.getHomeBean() == null) {
            ToastUtil.showToast(mContext, "home is not exist");
            return "";
        }
        // The home's first SIG mesh is stored in the shared mBlueMeshBean field that the retry and
        // base presenter read.
        List<SigMeshBean> meshList = tuyaHome.getHomeBean().getSigMeshList();
        if (meshList == null || meshList.isEmpty()) {
            // Starts a query-or-create with the base class's mesh name and returns an empty code;
            // unlike the gateway presenter, it shows no loading dialog.
            mModel.queryAndCreateMeshList(getMeshName());
        } else {
            mBlueMeshBean = meshList.get(0);
            return mBlueMeshBean.getCode();
        }
        return "";
    }

    @Override
    public void retryConfig(MeshAddDeviceBean meshDeviceBean) {
        mConfigStatus = CONFIGING_STAUTS;
        SigMeshSearchDeviceBean meshBean = JSONObject.parseObject(meshDeviceBean.getData(), SigMeshSearchDeviceBean.class);
        // The bean is rebuilt from JSON, so its parsed scan record is derived again from the raw
        // bytes, matching initSigMeshData.
        ScanRecord scanRecord = ScanRecord.parseFromBytes(meshBean.getScanRecord());
        meshBean.setScanRecordBean(scanRecord);
        checkMesh();
        // If no mesh was known before this call, creation starts asynchronously and this retry
        // does nothing more.
        if (mBlueMeshBean != null) {
            mConfigStatus = CONFIGING_STAUTS;
            mView.openAnimationView(true);
            mModel.retryAddMeshDevice(meshBean, mBlueMeshBean);//重试
            // The item is marked as trying before updateUi, so the refreshed list shows the retry
            // in progress.
            meshDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            updateUi();//刷新UI
        }
    }

}

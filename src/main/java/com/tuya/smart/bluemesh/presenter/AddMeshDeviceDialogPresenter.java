/*
 * Runs the dialog that adds found Bluetooth mesh devices and shows a result row for each one. The
 * presenter first gets a mesh from checkMesh, or waits for the model to create one, and then
 * doLocalConfig asks the model to provision the found devices. Progress arrives as handler
 * messages; each success or failure creates or updates one MeshAddDeviceBean in mCompleteData,
 * keyed by MAC, and the list is then redrawn. retryConfig re-adds one failed row. finish packs
 * every row, including devices never tried, into the result Intent for the calling screen.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.action.MeshDeviceServiceManager;
import com.tuya.smart.bluemesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;
import com.tuya.smart.bluemesh.model.AddMeshDeviceModel;
import com.tuya.smart.bluemesh.model.AddMeshNewModel;
import com.tuya.smart.bluemesh.util.ByteUtils;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class AddMeshDeviceDialogPresenter extends BasePresenter {
    private static final String TAG = "AddMeshDeviceDialogPresenter";

    /**
     * Values taken by mConfigStatus, which callers read through getConfigStatus: idle,
     * provisioning in progress, and done.
     */
    public static int NOT_CONFIG_STATUS = 0;
    public static int CONFIGING_STAUTS = 1;
    public static int CONFIG_FINISH_STAUTS = 2;

    protected Activity mContext;
    protected IAddMeshDeviceDialogView mView;

    protected AddMeshNewModel mModel;
    /**
     * One row per device that has reported a result, keyed by MAC through setId. It is the list
     * handed to the view and the base list that finish builds on.
     */
    protected ArrayList<MeshAddDeviceBean> mCompleteData = new ArrayList<>();

    /**
     * Mesh that devices are added to. It is set by checkMesh or by the mesh-created message, and
     * provisioning starts only once it is non-null.
     */
    protected BlueMeshBean mBlueMeshBean;
    protected int mConfigStatus = 0;

    public AddMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> foundDevice) {
        mView = view;
        mContext = context;
        initMode(foundDevice);
    }

    /**
     * Reopens the dialog on results that already exist: the model starts with the added, failed
     * and retryable lists, and the status starts as finished, not idle.
     */
    public AddMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> foundDevice,
                                        ArrayList<DeviceBean> addList, ArrayList<String> failList, ArrayList<String> failTryList) {
        mView = view;
        mContext = context;
        initMode(foundDevice, addList, failList, failTryList);
        mConfigStatus = CONFIG_FINISH_STAUTS;
    }


    protected void initMode(ArrayList<SearchDeviceBean> foundDevice) {
        mModel =  new AddMeshNewModel(mContext, mHandler, foundDevice);
    }

    protected void initMode(ArrayList<SearchDeviceBean> foundDevice,  ArrayList<DeviceBean> addList,
                              ArrayList<String> failList, ArrayList<String> failTryList) {
        mModel =  new AddMeshNewModel(mContext, mHandler, foundDevice, addList, failList, failTryList);
    }


    /**
     * Reacts to the what-codes defined on AddMeshDeviceModel. The model was given mHandler when it
     * was built. Every branch falls through to the base handler's return value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        switch (msg.what) {
            // mesh created
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_SUCC:
                Result succResult = (Result) msg.obj;
                if (succResult != null) {
                    mBlueMeshBean = (BlueMeshBean) succResult.obj;
                    mView.createMeshResult(true);
                }
                break;
            // mesh creation failed
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_FAIL:
                Result result = (Result) msg.obj;
                if (result != null) {
                    ToastUtil.shortToast(mContext, result.errorCode + "  " + result.getError());
                }
                mView.createMeshResult(false);
                break;
            // device added, obj is "devId|mac"
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_SUCC:
                Result addResult = (Result) msg.obj;
                String objString = (String) addResult.obj;
                // The row is built 500 ms later on the handler, not right away. A result whose
                // text does not split into exactly two parts on '|' is dropped. For example,
                // "d1|AA:BB" gives devId "d1" and mac "AA:BB".
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (objString.split("\\|").length == 2) {
                            addSuccessDevice(objString.split("\\|")[0], objString.split("\\|")[1]);
                            updateUi();
                        }
                    }
                }, 500);
                break;
            // device add failed, obj is the mac
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FAIL:
                Result addFailResult = (Result) msg.obj;
                String mac = (String) addFailResult.obj;
                addFailDevice(mac);
                updateUi();
                break;
            // all devices processed
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FINISH:
                mConfigStatus = CONFIG_FINISH_STAUTS;
                mView.openAnimationView(false);
                updateUi();
                break;
            // network error
            case 23:
                showNetWorkErrorDialog();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Linear search by row id, which holds the device MAC. It returns null when no row matches, so
     * callers know they must create one.
     */
    private MeshAddDeviceBean getCompleteBeanById(String id) {
        for(MeshAddDeviceBean bean : mCompleteData) {
            if (TextUtils.equals(bean.getId(), id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Reuses the existing row for this MAC, so repeated failures or retries update one entry and
     * do not add another. A new row is created only if the model still lists the MAC as failed. If
     * the model has no such entry, the method returns before touching any row.
     */
    private void addFailDevice(String mac) {
        MeshAddDeviceBean failDeviceBean = getCompleteBeanById(mac);
        if (failDeviceBean == null && mModel.getFailBeanByMac(mac) != null) {
            failDeviceBean = new MeshAddDeviceBean();
            mCompleteData.add(failDeviceBean);
        }

        SearchDeviceBean failBean = mModel.getFailBeanByMac(mac);
        if (failBean == null) {
            return;
        }

        // Failures the model marks as retryable show a retry status; all others show a tip-only
        // status.
        if (mModel.isTryFailDevice(failBean)) {
            failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
        } else {
            failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP);
        }

        failDeviceBean.setProductId(ByteUtils.byteToAsciiString(failBean.getProductId()));
        // For SIG mesh devices the scan, element, capability, node and beacon fields are cleared
        // before the bean is written to JSON. The stored data then carries only the remaining
        // fields, and the row shows a fixed name with no product id.
        if (failBean instanceof SigMeshSearchDeviceBean) {
            ((SigMeshSearchDeviceBean)failBean).setScanRecordBean(null);
            ((SigMeshSearchDeviceBean)failBean).setElement(null);
            ((SigMeshSearchDeviceBean)failBean).setCapabilities(null);
            ((SigMeshSearchDeviceBean)failBean).setProvisionedMeshNode(null);
            ((SigMeshSearchDeviceBean)failBean).setUnprovisionedMeshNode(null);
            ((SigMeshSearchDeviceBean)failBean).setMeshBeacon(null);
            failDeviceBean.setProductId(null);
            failDeviceBean.setName("SIG Mesh");
        }
        // The serialized search bean is what retryConfig later parses back into a
        // SearchDeviceBean.
        failDeviceBean.setData(JSON.toJSONString(failBean));
        failDeviceBean.setId(mac);

    }

    /**
     * Looks the row up by MAC, so a device that failed before and then succeeded on retry turns
     * its old row into a success row. onDeviceAdd is notified even when the SDK has no DeviceBean
     * for devId. In that case no row is created or changed.
     */
    private void addSuccessDevice(String devId, String mac) {
        MeshAddDeviceBean addDeviceBean = getCompleteBeanById(mac);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        MeshDeviceServiceManager.onDeviceAdd(devId);

        if (addDeviceBean == null && bean != null) {
            addDeviceBean = new MeshAddDeviceBean();
            mCompleteData.add(addDeviceBean);
        }
        if (bean != null) {
            addDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC);
            addDeviceBean.setName(bean.getName());
            addDeviceBean.setIconUrl(bean.getIconUrl());
            addDeviceBean.setData(devId);
            addDeviceBean.setId(mac);
        }
    }


    public void doLocalConfig() {
        // Clears the list and shows the count as found/0 before provisioning starts. If no mesh is
        // known yet, only this reset happens.
        String tip = StringUtils.format(mContext, R.string.ty_mesh_ble_add_complete, String.valueOf(mModel.getFoundDevice().size()), String.valueOf(0));
        mView.updateView(new ArrayList<MeshAddDeviceBean>(), tip);
        if (mBlueMeshBean != null) {
            mView.openAnimationView(true);
            mConfigStatus = CONFIGING_STAUTS;
            mModel.addMeshDevice(mBlueMeshBean);

        }
    }

    protected void updateUi() {
        // Tip counts come from the model, not from mCompleteData. For example, 5 found and 2 added
        // fills the string with "5" and "2", while failed rows are not counted.
        String tip = StringUtils.format(mContext, R.string.ty_mesh_ble_add_complete, String.valueOf(mModel.getFoundDevice().size()), String.valueOf(mModel.getAddDevice().size()));
        mView.updateView(mCompleteData, tip);
    }

    private ArrayList<MeshAddDeviceBean> getCompleteData() {
        ArrayList<MeshAddDeviceBean> completeData = new ArrayList<>();

        for (DeviceBean devBean : mModel.getAddDevice()) {
            MeshAddDeviceBean addDeviceBean = new MeshAddDeviceBean();
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devBean.devId);
            addDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC);
            addDeviceBean.setName(bean.getName());
            addDeviceBean.setIconUrl(bean.getIconUrl());
            addDeviceBean.setData(devBean.getDevId());
            completeData.add(addDeviceBean);
        }

        for (SearchDeviceBean failBean : mModel.getAddFailDevice()) {
            MeshAddDeviceBean failDeviceBean = new MeshAddDeviceBean();
            if (mModel.isTryFailDevice(failBean)) {
                failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            } else {
                failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP);
            }
            failDeviceBean.setData(JSON.toJSONString(failBean));
            failDeviceBean.setProductId(ByteUtils.byteToAsciiString(failBean.getProductId()));
            completeData.add(failDeviceBean);
        }

        for (SearchDeviceBean failBean : mModel.getRetryDevice()) {
            MeshAddDeviceBean failDeviceBean = new MeshAddDeviceBean();
            failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            failDeviceBean.setData(JSON.toJSONString(failBean));
            failDeviceBean.setProductId(ByteUtils.byteToAsciiString(failBean.getProductId()));
            completeData.add(failDeviceBean);
        }

        return completeData;
    }

    /**
     * Returns the code of the home's first mesh and stores that mesh. When the home has no mesh,
     * it asks the model to create one and returns an empty string. The new mesh then arrives later
     * through the mesh-created message, so mBlueMeshBean is still null right after this call.
     */
    public String checkMesh() {
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (tuyaHome.getHomeBean() == null) {
            ToastUtil.showToast(mContext, "home is not exist");
            return "";
        }
        List<BlueMeshBean> meshList = tuyaHome.getHomeBean().getMeshList();
        if (meshList == null || meshList.isEmpty()) {
            mModel.queryAndCreateMeshList(getMeshName());
            return "";
        } else {
            mBlueMeshBean = meshList.get(0);
            return mBlueMeshBean.getCode();
        }
    }

    /**
     * The name is "tymesh" plus the current time in whole seconds. For example, 12,345 ms gives
     * "tymesh12".
     */
    protected String getMeshName() {
        String name = "tymesh" + System.currentTimeMillis() / 1000;
        return name;
    }

    private void showNetWorkErrorDialog() {
        // Confirming the dialog closes the flow through finish(), so results gathered so far are
        // still returned. Cancel does nothing.
        FamilyDialogUtils.simpleTipDialog(mContext,
                mContext.getString(R.string.network_error),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        AddMeshDeviceDialogPresenter.this.finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Builds the result without clearing mCompleteData. The new list holds the same row objects,
     * so changing a status below also changes the rows in mCompleteData.
     */
    public void finish() {
        Intent intent = new Intent();
        boolean isSuccess = false;

        List<DeviceBean> addDeviceList = mModel.getAddDevice();
        ArrayList<MeshAddDeviceBean> completeData = new ArrayList<>();
        completeData.addAll(mCompleteData);
        // 未开始配网的设备
        List<SearchDeviceBean> noConfigDeviceList = mModel.filterNoConfigDevcie();
        // Devices the model never started on become retryable failure rows. They get the same SIG
        // mesh field clearing as addFailDevice, but keep their product id.
        for (SearchDeviceBean noConfigDev : noConfigDeviceList) {
            MeshAddDeviceBean failDeviceBean = new MeshAddDeviceBean();
            if (noConfigDev instanceof SigMeshSearchDeviceBean) {
                ((SigMeshSearchDeviceBean)noConfigDev).setScanRecordBean(null);
                ((SigMeshSearchDeviceBean)noConfigDev).setElement(null);
                ((SigMeshSearchDeviceBean)noConfigDev).setCapabilities(null);
                ((SigMeshSearchDeviceBean)noConfigDev).setProvisionedMeshNode(null);
                ((SigMeshSearchDeviceBean)noConfigDev).setUnprovisionedMeshNode(null);
                ((SigMeshSearchDeviceBean)noConfigDev).setMeshBeacon(null);
                failDeviceBean.setName("SIG Mesh");
            }
            failDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            failDeviceBean.setData(JSON.toJSONString(noConfigDev));
            failDeviceBean.setProductId(ByteUtils.byteToAsciiString(noConfigDev.getProductId()));
            failDeviceBean.setId(noConfigDev.getMacAdress());
            completeData.add(failDeviceBean);
        }


        // 若有未全部配网完成的设备, 以失败处理
        for (MeshAddDeviceBean bean : completeData) {
            if (bean.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING) {
                bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            }
        }

        // 所有设备添加成功
        if (addDeviceList.size() == mModel.getFoundDevice().size()) {
            isSuccess = true;
        }

        String configData = JSON.toJSONString(completeData);
        String addDeviceIdList = JSON.toJSONString(toDeviceIdList(addDeviceList));

        // The caller receives every row as JSON, the added device ids as a JSON array, and the
        // config_id this activity was started with, echoed back.
        intent.putExtra("config_data", configData);
        intent.putExtra("success_data", addDeviceIdList);
        intent.putExtra("config_id", mContext.getIntent().getStringExtra("config_id"));
        mView.finishActivity(intent, isSuccess);
    }

    /**
     * Keeps the order of addDeviceList. An empty input gives an empty list, which serializes to
     * "[]".
     */
    private List<String> toDeviceIdList(List<DeviceBean> addDeviceList) {
        List<String> addDeviceIdList = new ArrayList<>();
        for (DeviceBean bean : addDeviceList) {
            addDeviceIdList.add(bean.getDevId());
        }
        return addDeviceIdList;
    }

    /**
     * The base presenter is torn down first, and then the model is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * Shows a full-page loader while the help address is looked up by the "faq"/"mesh4" keys. Both
     * callbacks hide the loader. On success the address opens in a web view with a toolbar and
     * refresh, and without login.
     */
    public void goForHelp() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                ProgressUtils.hideLoadingViewFullPage();
                Intent intent = new Intent(mContext, ConfigDeviceWebViewActivity.class);
                intent.putExtra("Login", false);
                intent.putExtra("Refresh", true);
                intent.putExtra("Toolbar", true);
                intent.putExtra("Title", mContext.getString(R.string.ty_mesh_ble_user_help_title));
                intent.putExtra("Uri", domain);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, error);
            }
        });
    }

    /**
     * The row's stored JSON is turned back into the search bean, and the mesh is checked again
     * first. The device is re-queued only if a mesh is already known; otherwise the row keeps its
     * old status.
     */
    public void retryConfig(MeshAddDeviceBean bean) {
        mConfigStatus = CONFIGING_STAUTS;
        SearchDeviceBean searchDeviceBean = JSONObject.parseObject(bean.getData(), SearchDeviceBean.class);
        checkMesh();
        if (mBlueMeshBean != null) {
            mConfigStatus = CONFIGING_STAUTS;
            mView.openAnimationView(true);
            mModel.retryAddMeshDevice(searchDeviceBean, mBlueMeshBean);
            // The row is marked as trying by hand and redrawn right away, before any result comes
            // back from the model.
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            updateUi();
        }
    }


    public int getConfigStatus() {
        return mConfigStatus;
    }

    /**
     * Replaces the contents but keeps the same list object, which the view and later lookups by
     * MAC go on using.
     */
    public void setCompleteData(List<MeshAddDeviceBean> data) {
        mCompleteData.clear();
        mCompleteData.addAll(data);
    }
}

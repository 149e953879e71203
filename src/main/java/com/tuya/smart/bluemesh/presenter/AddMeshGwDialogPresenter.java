/*
 * Runs the gateway side of adding mesh devices from a dialog, driven by two inputs: SDK event-bus
 * events and handler messages from AddMeshDeviceModel. A status-8 event brings the Wi-Fi
 * credentials, and checkMesh then takes the home's first mesh or has the model query or create
 * one. Once a mesh is known, showConfig opens the gateway bind fragment with the credentials, mesh
 * code and found devices. Status 1 and status 2 events end the flow through finishConfig. The
 * constructor registers on the event bus, so onDestroy must be called to unregister and release
 * the model.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.fragment.MeshGwBindDeviceDialogFragment;
import com.tuya.smart.bluemesh.model.AddMeshDeviceModel;
import com.tuya.smart.bluemesh.view.IAddMeshGwDeviceDialogView;
import com.tuya.smart.deviceconfig.auto.fragment.ScanConfigWifiChooseFragment;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class AddMeshGwDialogPresenter extends BasePresenter implements DevConfigChangeFragmentEvent {

    private final static String TAG = "AddMeshGwDialogPresenter";

    private IAddMeshGwDeviceDialogView mView;
    private Activity mContext;
    private ArrayList<SearchDeviceBean> mDataList;
    private AddMeshDeviceModel mModel;


    /**
     * Null until a status-8 event fills them; showConfig passes them on as they are, even when
     * still null.
     */
    private String ssid;
    private String pwd;
    private String token;
    /**
     * Must be set before showConfig runs, because getMeshName dereferences it; both checkMesh and
     * a create-success message set it.
     */
    private BlueMeshBean mBlueMeshBean;

    public AddMeshGwDialogPresenter(Activity context, IAddMeshGwDeviceDialogView view, ArrayList<SearchDeviceBean> dataList) {
        this.mContext = context;
        this.mView = view;
        this.mDataList = dataList;
        // The model is built with this presenter's handler, so its query and create results come
        // back through handleMessage.
        mModel = new AddMeshDeviceModel(context, mHandler, mDataList);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        Result result;
        switch (msg.what) {
            // mesh fetched or created
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_SUCC:
                // Loading is hidden even when the result is null, but the config fragment opens
                // only when a mesh bean arrived.
                ProgressUtil.hideLoading();
                result = (Result) msg.obj;
                if (result != null) {
                    mBlueMeshBean = (BlueMeshBean) result.obj;
                    showConfig(ActivatorModelEnum.TY_EZ);
                }
                break;
            // mesh fetch or creation failed
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_FAIL:
                ProgressUtil.hideLoading();
                result = (Result) msg.obj;
                if (result != null) {
                    ToastUtil.shortToast(mContext, result.errorCode + "  " + result.getError());
                }
                break;

            default:
                break;
        }
        // Falls through to the base handler after the local handling, so base message handling
        // still runs for every message.
        return super.handleMessage(msg);
    }

    /**
     * The status codes are read by number; the log lines name status 2 as an EZ failure and status
     * 1 as a device-add success.
     */
    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        L.e(TAG, "DevConfigSwitchFragmentEventModel:" + event.getSwitchStatus());
        String devId = null;
        switch (event.getSwitchStatus()) {
            case 8: {
                ssid = event.getBundle().getString("extra_key_ssid");
                pwd = event.getBundle().getString("extra_key_pwd");
                token = event.getBundle().getString("extra_key_token");
                // An empty result means either the home is missing or creation has started; in the
                // second case showConfig runs later, from handleMessage.
                String mesh = checkMesh();
                if (!TextUtils.isEmpty(mesh)) {
                    showConfig(ActivatorModelEnum.TY_EZ);
                }
                break;
            }
            case 2:
                L.d(TAG, "SWITCH_TO_EZ_DEV_FAILURE");
                finishConfig(false, "");
                break;

            // These statuses are received but deliberately change nothing here.
            case 3:
            case 5:
            case 6:
                break;
            case 1:
                L.d(TAG, "SWITCH_TO_EZ_DEV_ADD_SUCCESS");
                List<MeshUiBean> list = event.getBundle().getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
                // Only the first added device's id is returned; with a null or empty list the flow
                // does not finish.
                if (list != null && !list.isEmpty()) {
                    devId = list.get(0).getDeviceId();
                    finishConfig(true, devId);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 退出
     */
    public void finishConfig(boolean isSuccess, String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        // Copies config_id from the intent that launched the activity, so the result carries the
        // same id back to the caller.
        intent.putExtra("config_id", mContext.getIntent().getStringExtra("config_id"));
        mView.finishActivity(intent, isSuccess);
    }

    protected void showConfig(ActivatorModelEnum model) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", ssid);
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", pwd);
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", token);
        // Needs mBlueMeshBean to be non-null at this point, or getMeshName throws.
        bundle.putString("INTENT_CONFIG_MESH_NAME", getMeshName(mBlueMeshBean));
        bundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", mDataList);
        switch (model) {
            case TY_EZ:
                addMeshFragment(bundle);
                break;
            // Models other than TY_EZ build the bundle but show nothing.
            default:
        }
    }

    private void addMeshFragment(Bundle bundle) {
        BaseFragment fragment = new MeshGwBindDeviceDialogFragment();
        addFragment(fragment, bundle);
    }

    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }

    public void showWifiChooseFragment() {
        // Stops the mesh client before showing the Wi-Fi choice fragment, which gets an empty
        // argument bundle.
        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
        ScanConfigWifiChooseFragment fragment = new ScanConfigWifiChooseFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }


    //mesh相关模块
    public String getMeshName(BlueMeshBean bean) {
        L.d(TAG, "code:" + bean.getCode());
        return bean.getCode();
    }

    /**
     * Uses whole seconds since the epoch, so 12345678 ms gives "tymesh12345".
     */
    private String getCreateMeshName() {
        return "tymesh" + System.currentTimeMillis() / 1000;
    }

    public String checkMesh() {
        // Looks up the home selected in FamilyManager; a missing home bean shows a toast and
        // returns an empty code.
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        if (tuyaHome.getHomeBean() == null) {
            ToastUtil.showToast(mContext, "home is not exist");
            return "";
        }
        List<BlueMeshBean> meshList = tuyaHome.getHomeBean().getMeshList();
        if (meshList == null || meshList.isEmpty()) {
            // With no mesh in the home, the loading dialog stays up until a create success or fail
            // message hides it.
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.loading));
            mModel.queryAndCreateMeshList(getCreateMeshName());
        } else {
            // Only the first mesh in the list is ever used.
            mBlueMeshBean = meshList.get(0);
            return mBlueMeshBean.getCode();
        }
        return "";
    }


}

/*
 * Drives the screen that adds Bluetooth mesh sub-devices and optionally continues into Wi-Fi
 * gateway pairing, sitting between an IAddMeshDeviceView and an AddMeshDeviceModel. The model
 * reports progress as Message codes through the inherited handler, and handleMessage turns them
 * into view updates, toasts and dialogs. Page switches and tip requests from the pairing fragments
 * arrive over the SDK event bus, which the constructor registers with and onDestroy unregisters
 * from. A normal run calls checkMesh first so that mBlueMeshBean is set, then doLocalConfig, and
 * finally finishToHome or finishToScan to leave. The loading dialog is held in a static field, so
 * every instance of this presenter shares it.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.action.MeshDeviceServiceManager;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.fragment.MeshBindDeviceFragment;
import com.tuya.smart.bluemesh.fragment.MeshNewWifiChooseFragment;
import com.tuya.smart.bluemesh.manager.MeshClientManager;
import com.tuya.smart.bluemesh.manager.SigMeshClientManager;
import com.tuya.smart.bluemesh.model.AddMeshDeviceModel;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceView;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddMeshDevicePresenter extends BasePresenter implements DevConfigChangeFragmentEvent, MessageTipRequestEvent {

    public static final String TAG = "MeshViewPresenter tester";

    /**
     * Shared by all instances because it is static; showLoading creates it lazily, while
     * hideLoading and onDestroy dismiss it and set it back to null.
     */
    protected static Dialog progressDialog;

    public static final String MESH_HELP_URL = "https://help.example/faq/mesh4";

    protected Context mContext;

    protected AddMeshDeviceModel mModel;

    protected IAddMeshDeviceView mView;

    protected TuyaConfigTypeEnum mConfigType;

    /**
     * Mesh that devices are added to and renamed in; set either by checkMesh from the home's first
     * mesh or by a WHAT_MESH_CREATE_MESH_SUCC message once a new mesh has been created.
     */
    protected BlueMeshBean mBlueMeshBean;

    /**
     * Id of the first device in the Wi-Fi success bundle, captured by showSuccessFragment.
     */
    protected String mConfigWifiDeviceId;

    /**
     * Compared only against 2 in finishToHome, where it picks between leaving at once and waiting
     * for the mesh clients to start.
     */
    protected int mDeviceType;

    /**
     * Created lazily by renameTitle from mBlueMeshBean's mesh id and reused for later renames.
     */
    protected ITuyaBlueMeshDevice mTuyaBlueMeshDevice;

    public AddMeshDevicePresenter(Context context, IAddMeshDeviceView view, ArrayList<SearchDeviceBean> foundDevice, int deviceType) {
        super(context);
        this.mContext = context;
        this.mView = view;
        // The model is built before registering on the event bus, so any event handler that
        // reaches mModel finds it set.
        initModel(foundDevice);
        TuyaSdk.getEventBus().register(this);
        // EZ here serves as the filter key for incoming message-tip requests.
        mConfigType = TuyaConfigTypeEnum.EZ;
        mDeviceType = deviceType;
    }

    protected void initModel(ArrayList<SearchDeviceBean> foundDevice) {
        mModel = new AddMeshDeviceModel(mContext, mHandler, foundDevice);
    }

    /**
     * Runs on the presenter's handler, which the model was given in initModel, so model callbacks
     * reach the view on that handler's thread; the switch only reacts and then passes every
     * message on to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        switch (msg.what) {
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_SUCC:
                Result succResult = (Result) msg.obj;
                if (succResult != null) {
                    // Keeps the newly created mesh so that a later doLocalConfig can add devices
                    // to it.
                    mBlueMeshBean = (BlueMeshBean) succResult.obj;
                    mView.createMeshResult(true);
                }
                break;
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_FAIL:
                Result result = (Result) msg.obj;
                if (result != null) {
                    ToastUtil.shortToast(mContext, result.errorCode + "  " + result.getError());
                }
                mView.createMeshResult(false);
                break;
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_SUCC:
                Result addResult = (Result) msg.obj;
                // The payload is a '|'-separated string; only when it splits into exactly two
                // parts, e.g. "abc|xyz", is the first part ("abc") announced to
                // MeshDeviceServiceManager. The list is refreshed either way.
                String objString = (String) addResult.obj;
                String[] simpleDev = objString.split("\\|");
                if (simpleDev.length == 2) {
                    MeshDeviceServiceManager.onDeviceAdd(simpleDev[0]);
                }
                updateUi();
                break;
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FAIL:
                updateUi();
                break;
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FINISH:
                // Passes the model's list of added devices to the view once the local add run has
                // ended.
                mView.localConfigFinish(mModel.getAddDevice());
                break;
            case AddMeshDeviceModel.WHAT_MESH_ADD_NETWORK_ERROR:
                showNetWorkErrorDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The only button action is to end the flow through finishToScan.
     */
    private void showNetWorkErrorDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "",
                mContext.getString(R.string.network_error), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        finishToScan();
                    }
                });
    }

    /**
     * Shows a progress counter once at least one device has been processed, e.g. progress 3 with 5
     * found devices fills the format string with "3/5"; at progress 0 it shows the scanning text
     * instead.
     */
    private void updateUi() {
        String tip;
        if (mModel.getConfigProgress() != 0) {
            tip = String.format(mContext.getString(R.string.bluemesh_deal_with),
                    String.valueOf(mModel.getConfigProgress()) + "/" + String.valueOf(mModel.getFoundDevice().size()));
        } else {
            tip = String.format(mContext.getString(R.string.ty_mesh_ble_scan_device));
        }
        mView.setRename(true);
        mView.updateView(changeMeshUiBeans(mModel.getAddDevice()), tip);
    }

    /**
     * Builds one MeshUiBean per DeviceBean, keeping the order, from name, device id and icon URL;
     * an empty input gives an empty list.
     */
    public ArrayList<MeshUiBean> changeMeshUiBeans(ArrayList<DeviceBean> deviceBeans) {
        ArrayList<MeshUiBean> showDevices = new ArrayList<>();
        for (int i = 0; i < deviceBeans.size(); i++) {
            DeviceBean devBean = deviceBeans.get(i);
            MeshUiBean bean = new MeshUiBean(devBean.getName(), devBean.getDevId(),
                    devBean.getIconUrl(), devBean.getDevId());
            showDevices.add(bean);
        }
        return showDevices;
    }

    /**
     * Stops the model, leaves the event bus so no more events reach this destroyed presenter, and
     * removes the shared loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Needs mContext to be an Activity because of the cast. A name longer than the
     * change_device_name_limit integer resource is refused with a toast, and renameTitle is not
     * called.
     */
    public void showRenameDialog(final MeshUiBean bean) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, mContext.getString(R.string.rename),
                "", bean.getDeviceName(), mContext.getString(R.string.ty_cancel),
                mContext.getString(R.string.ty_confirm), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String titleName) {
                        int limitCountId = com.syteno.stencil.R.integer.change_device_name_limit;
                        int limit = mContext.getResources().getInteger(limitCountId);
                        if (titleName.length() > limit) {
                            ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.ty_modify_device_name_length_limit));
                            return false;
                        }
                        renameTitle(bean, titleName);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Needs mBlueMeshBean; if it is null the rename is logged and dropped. On success the bean's
     * name is changed in place and the view is asked to redraw.
     */
    protected void renameTitle(final MeshUiBean bean, final String titleName) {
        if (mTuyaBlueMeshDevice == null && mBlueMeshBean != null) {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mBlueMeshBean.getMeshId());
        } else if (mBlueMeshBean == null) {
            L.e(TAG, "renameTitle fail mBlueMeshBean is null");
            return;
        }
        mTuyaBlueMeshDevice.renameMeshSubDev(bean.getDeviceId(), titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                bean.setDeviceName(titleName);
                mView.updateView(null, "");
            }
        });
    }

    /**
     * Stops the model and hands the view an empty Intent with a false result.
     */
    public void finishToScan() {
        mModel.finish();
        Intent data = new Intent();
        boolean isSuccess = false;
        mView.finishActivity(data, isSuccess);
    }

    /**
     * Both branches close the activities before the scan page, stop the model and, if any device
     * was added, open ConnectedDevicesActivity with those devices as a Gson JSON string under
     * "devicelist", then finish with a true result.
     */
    public void finishToHome() {
        final Intent data = new Intent();
        if (mDeviceType == 2) {
            //关闭扫描页面之前的页面
            EventSender.closeBeforeActivity();
            mModel.finish();
            List<DeviceBean> beans = mModel.getAddDevice();

            if (beans != null && beans.size() > 0) {
                String devicelist = new Gson().toJson(beans);
                Intent intent = new Intent(mContext, ConnectedDevicesActivity.class);
                intent.putExtra("devicelist", devicelist);
                ActivityUtils.startActivityForResult((Activity) mContext, intent, 0x38f, 0, true);
            }
            mView.finishActivity(data, true);
        } else {
            // In this branch the mesh clients are started first, and the same navigation is
            // delayed by 5000 ms behind the shared loading dialog.
            showLoading(mContext.getString(R.string.ty_loading));
            //关闭扫描页面之前的页面
            EventSender.closeBeforeActivity();
            mModel.finish();
            //启动mesh client进行连接
            startMeshClient();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // The added list is read again inside the delayed task, so it reflects the
                    // model's state after the delay rather than at the moment of the call.
                    List<DeviceBean> beans = mModel.getAddDevice();
                    if (beans != null && beans.size() > 0) {
                        String devicelist = new Gson().toJson(beans);
                        Intent intent = new Intent(mContext, ConnectedDevicesActivity.class);
                        intent.putExtra("devicelist", devicelist);
                        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0x38f, 0, true);
                    }
                    mView.finishActivity(data, true);
                }
            }, 5000);

        }
    }


    /**
     * Starts both the classic mesh client and the SIG mesh client.
     */
    private void startMeshClient() {
        MeshClientManager.getInstance().startClient();
        SigMeshClientManager.getInstance().startClient();
    }

    /**
     * Passes the config type to the fragment under "extra_config_type".
     */
    public void showWifiChooseFragment(int configType) {
        MeshNewWifiChooseFragment wifiChooseFragment = new MeshNewWifiChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_config_type", configType);
        wifiChooseFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(wifiChooseFragment);
        mView.showBgViewWithoutAnimation();
    }

    /**
     * Maps switch codes from the pairing fragments: 8 opens the EZ bind fragment with the event's
     * bundle, 1 shows success, 2 shows the failure dialog, and 5 and 6 leave with back modes 1 and
     * 3. Any other code is ignored.
     */
    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel currentPage) {
        L.e(TAG, "DevConfigSwitchFragmentEventModel:" + currentPage.getSwitchStatus());
        switch (currentPage.getSwitchStatus()) {
            case 8:
                showConfig(ActivatorModelEnum.TY_EZ, currentPage.getBundle());
                break;
            case 1:
                L.d(TAG, "SWITCH_TO_EZ_DEV_ADD_SUCCESS");
                showSuccessFragment(currentPage);
                break;
            case 2:
                L.d(TAG, "SWITCH_TO_EZ_DEV_FAILURE");
                showFailureFrament();
                break;
            case 5:
                cancelConfig(1);
                break;
            case 6:
                cancelConfig(3);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards only tip requests whose origin equals mConfigType's type, so requests raised by
     * other config flows are ignored here.
     */
    @Override
    public void onEventMainThread(MessageTipRequestEventModel messageTipRequestEventModel) {
        if (messageTipRequestEventModel.getFrom() == mConfigType.getType()) {
            mView.showMessageTip(messageTipRequestEventModel);
        }
    }

    public void cancelConfig(int backMode) {
        mView.finishBackMode(backMode);
    }

    /**
     * Copies SSID, password and token from the event bundle's extra_key_* entries to the
     * INTENT_CONFIG_* keys, and adds the mesh name and the found devices. Only TY_EZ then opens a
     * fragment; other types build the bundle and do nothing with it.
     */
    protected void showConfig(ActivatorModelEnum configType, Bundle bundle) {
        Bundle putBundle = new Bundle();
        putBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        putBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        putBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        putBundle.putString("INTENT_CONFIG_MESH_NAME", mModel.getMeshName(mBlueMeshBean));
        putBundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", mModel.getFoundDevice());
        switch (configType) {
            case TY_EZ:
                addMeshFragment(putBundle);
                break;
            default:
                break;
        }
    }

    private void addMeshFragment(Bundle bundle) {
        addFragment(new MeshBindDeviceFragment(), bundle);
        mView.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }


    /**
     * Closes the tip and sends the answer back under the request's own id and origin, so the
     * sender can match the reply to its request.
     */
    public void tipConfirmed(MessageTipRequestEventModel eventModel, boolean confirmed) {
        mView.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), confirmed);
    }

    /**
     * Only the first entry of INTENT_CONFIG_ADD_DEVICE is used; if the SDK cache knows that
     * device, it joins the model's added list, which puts it into finishToHome's device list and
     * lowers getFailCount. The view receives the list even when it is null or empty.
     */
    protected void showSuccessFragment(DevConfigSwitchFragmentEventModel currentPage) {
        Bundle bundle = currentPage.getBundle();
        ArrayList<MeshUiBean> uiBeans;
        uiBeans = bundle.getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
        if (uiBeans != null && !uiBeans.isEmpty()) {
            mConfigWifiDeviceId = uiBeans.get(0).getDeviceId();
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfigWifiDeviceId);
            if (devBean != null) {
                mModel.getAddDevice().add(devBean);
            }
            L.d(TAG, "mConfigWifiDeviceId:" + mConfigWifiDeviceId);
        }
        mView.showSuccess(uiBeans);
    }

    private void showFailureFrament() {
        showMeshFailureFrament();
    }

    public void showMeshFailureFrament() {
        String msg = mContext.getString(R.string.ty_ez_status_failed_android);
        showAddFailDialog(msg);
    }

    /**
     * Empties the shown list and sets the adding text first; adding only starts when a mesh is
     * known, i.e. after checkMesh found one or the create-success message arrived.
     */
    public void doLocalConfig() {
        mView.updateView(new ArrayList<>(), mContext.getString(R.string.ty_mesh_ble_add_device));
        if (mBlueMeshBean != null) {
            mModel.addMeshDevice(mBlueMeshBean);
        }
    }


    /**
     * Returns the code of the current home's first mesh and keeps that mesh. If the home has no
     * mesh, it starts an asynchronous query-and-create with a fresh name and returns "", and the
     * result then arrives as a create success or fail message. It also returns "" with a toast
     * when the home bean is missing.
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
        } else {
            mBlueMeshBean = meshList.get(0);
            return mBlueMeshBean.getCode();
        }
        return "";
    }

    /**
     * Builds the name from epoch seconds, e.g. 1234567890 ms gives "tymesh1234567".
     */
    protected String getMeshName() {
        String name = "tymesh" + System.currentTimeMillis() / 1000;
        return name;
    }

    public int getProgress() {
        return mModel.getConfigProgress();
    }

    /**
     * Found minus added devices, clamped at zero: 5 found and 3 added gives 2, while 2 found and 3
     * added (possible after showSuccessFragment appends a Wi-Fi device) gives -1, which is
     * returned as 0.
     */
    public int getFailCount() {
        int failCount = mModel.getFoundDevice().size() - mModel.getAddDevice().size();
        L.d(TAG, "getFailCount:" + failCount);
        return failCount <= 0 ? 0 : failCount;
    }

    /**
     * Confirm leaves with back mode 1; the other button opens the help page through goForHelp.
     */
    public void showAddFailDialog(String tip) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                tip, mContext.getString(R.string.ty_ez_status_failed_know), mContext.getString(R.string.ty_ez_help), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        cancelConfig(1);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        goForHelp();
                        return false;
                    }
                });
    }

    /**
     * Shows a full-page loading view, looks up the help domain with biz code "faq" and key
     * "mesh4", and hides the view in both callbacks. On success it opens the web view activity
     * with the returned domain as the "Uri" extra.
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
            public void onError(String errorCode, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, error);
            }
        });
    }

    /**
     * Reuses the shared dialog if it exists. The message text is only replaced when it is
     * non-empty, so an empty message keeps whatever text was there, and show is skipped if the
     * dialog is already visible.
     */
    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = getSimpleProgressDialog(mContext, "", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        if (!TextUtils.isEmpty(message)) {
            ((TextView) progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message)).setText(message);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Builds a dialog that neither back nor an outside touch can cancel; the cancel listener is
     * attached only when one is given.
     */
    public static Dialog getSimpleProgressDialog(final Context mContext, String msg, DialogInterface.OnCancelListener listener) {
        Dialog progressDialog = new Dialog(mContext, com.tuya.smart.base.R.style.TY_Progress_Dialog);
        progressDialog.setContentView(com.tuya.smart.base.R.layout.ty_progress_dialog_h);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) progressDialog.findViewById(com.tuya.smart.base.R.id.progress_dialog_message)).setText(msg);
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        if (listener != null) {
            progressDialog.setOnCancelListener(listener);
        }
        return progressDialog;
    }

    /**
     * Dismissal errors are caught and printed, and the field is cleared in every case, so the next
     * showLoading builds a new dialog.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.getContext() != null) {
            progressDialog.hide();
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
    }

    /**
     * Expects the current home to be loaded with at least one mesh, the same case in which
     * checkMesh stores and returns the first mesh.
     */
    public BlueMeshBean getFirstMesh() {
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        return tuyaHome.getHomeBean().getMeshList().get(0);
    }

}

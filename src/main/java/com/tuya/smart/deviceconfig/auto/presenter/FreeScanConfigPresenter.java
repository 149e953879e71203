/*
 * Presenter for setting up devices found by a free scan. It keeps the scanned candidates in
 * mScanedDevBeans and, through gotoScanConfigFindDeviceActivity, either opens a chooser or sends
 * the single candidate to the routed config or bind screen that matches its device type. The
 * result callbacks (the onXxxResult methods, bindNewConfigDevs and startGatewaySubDevs) replace
 * the shared mConfigSuccessDevs list and then call gotoConfigCompleteActivity, which serializes
 * that list into the completion screen. Failed results open a dialog that can lead to a help page
 * found by a domain query. Many methods cast mContext to Activity, so the presenter must be built
 * with an Activity context.
 */
package com.tuya.smart.deviceconfig.auto.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.deviceconfig.auto.view.IFreeScanConfigView;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.wired.presenter.GWBindDeviceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeScanConfigPresenter extends BasePresenter {
    /**
     * The launch methods below pass these values as request codes, so each result that comes back
     * is tagged with the flow that produced it.
     */
    public static final int BACK_FROM_DEVICE_BIND = 2046;
    public static final int BACK_FROM_DEVICE_BIND_BLE = 2047;
    public static final int BACK_FROM_DEVICE_BIND_SUB_MESH = 2048;
    public static final int BACK_FROM_DEVICE_BIND_GW_MESH = 2049;
    public static final int BACK_FROM_GATEWAY_CHOOSE_CONFIG = 2050;
    public static final int BACK_FROM_WIFI_CONFIG = 2051;
    public static final int BACK_FROM_DEVICE_BIND_BLE_WIFI = 2052;
    protected Context mContext;
    protected IFreeScanConfigView mView;
    /**
     * Set to null whenever gotoScanConfigFindDeviceActivity runs; this class does nothing else
     * with it.
     */
    protected DeviceScanConfigBean mNeedResetDevice = null;
    /**
     * Devices handed to the completion screen. Each result handler clears this list before filling
     * it, so it only ever holds the outcome of the latest flow.
     */
    protected List<DeviceBean> mConfigSuccessDevs = new ArrayList<>();

    /**
     * Scanned candidates. The methods here look entries up by config id and change their status,
     * name or extra data in place.
     */
    protected List<DeviceScanConfigBean> mScanedDevBeans = new ArrayList<>();
    protected List<ConfigErrorRespBean> mConfigErrorDevs = new ArrayList<>();

    public FreeScanConfigPresenter(Context context, IFreeScanConfigView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
    }

    public void startBleConfig(DeviceScanConfigBean deviceConfigBean) {
        Bundle bundle = new Bundle();
        // The config id travels under "key_uuid", which is the only value the BLE route receives.
        bundle.putString("key_uuid", deviceConfigBean.getDeviceConfigId());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "single_ble_config", bundle)
                .setRequestCode(BACK_FROM_DEVICE_BIND_BLE));
    }

    public void startBleWifiConfig(DeviceScanConfigBean deviceConfigBean) {
        Bundle bundle = new Bundle();
        bundle.putString("key_uuid", deviceConfigBean.getDeviceConfigId());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "wifi_ble_config", bundle)
                .setRequestCode(BACK_FROM_DEVICE_BIND_BLE));
    }

    public void startSubMeshConfig(DeviceScanConfigBean deviceConfigBean, String mesh_type) {
        Bundle bundle = new Bundle();
        // The bean's data object is sent as a JSON string, and type 0 selects a fresh
        // configuration run. showSubMeshResult uses the same route with type 1 and the stored
        // extra string.
        String dataJsonStr = JSON.toJSONString(deviceConfigBean.getData());
        bundle.putString("config_id", deviceConfigBean.getDeviceConfigId());
        bundle.putString("data", dataJsonStr);
        bundle.putInt("type", 0);
        bundle.putString("mesh_type", mesh_type);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshDialogConfig", bundle)
                .setRequestCode(BACK_FROM_DEVICE_BIND_SUB_MESH));
    }

    public void showSubMeshResult(DeviceScanConfigBean deviceConfigBean, String mesh_type) {
        Bundle bundle = new Bundle();
        bundle.putString("config_id", deviceConfigBean.getDeviceConfigId());
        // Sends the JSON that onMeshSubConfigResult saved with setExtra, so this only has content
        // once a sub-mesh result has arrived for this config id.
        bundle.putString("data", deviceConfigBean.getExtra());
        bundle.putInt("type", 1);
        bundle.putString("mesh_type", mesh_type);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshDialogConfig", bundle)
                .setRequestCode(BACK_FROM_DEVICE_BIND_SUB_MESH));
    }

    public void startGwMeshConfig(DeviceScanConfigBean deviceConfigBean) {
        Bundle bundle = new Bundle();
        String dataJsonStr = JSON.toJSONString(deviceConfigBean.getData());
        bundle.putString("config_id", deviceConfigBean.getDeviceConfigId());
        bundle.putString("data", dataJsonStr);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshGwDialogConfig", bundle)
                .setRequestCode(BACK_FROM_DEVICE_BIND_GW_MESH));
    }

    public void gotoBindGatewayDeviceActivity(DeviceScanConfigBean deviceConfigBean) {
        Intent intent = new Intent(mContext, FreeScanDeviceBindActivity.class);
        // The whole scan bean is serialized, so the bind screen gets every field rather than just
        // the id.
        String configBeanJson = JSONObject.toJSONString(deviceConfigBean);
        intent.putExtra("configBean", configBeanJson);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, BACK_FROM_DEVICE_BIND, 0, false);
    }


    public void bindNewConfigDevs(DeviceScanConfigBean deviceConfigBean) {
        // The current home comes from the family micro-service, and -1 makes the method return
        // without binding.
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        final long homeId = mFamilyServiceImpl.getCurrentHomeId();
        if (homeId == -1 || deviceConfigBean == null) {
            return;
        }
        // A bean that already carries an error is not bound. The error is recorded and shown as a
        // toast, and the success list is emptied, so gotoConfigCompleteActivity returns at its
        // empty check.
        final ConfigErrorRespBean errorRespBean = deviceConfigBean.getErrorRespBean();
        if (errorRespBean != null) {
            mConfigErrorDevs.clear();
            mConfigErrorDevs.add(errorRespBean);
            mConfigSuccessDevs.clear();
            ToastUtil.shortToast(mContext, errorRespBean.getErrorMsg());
            gotoConfigCompleteActivity(1);
            return;
        }
        List<String> needAddDeviceIds = new ArrayList<>();
        // Only the one device id is bound. The SDK callbacks below hide the loading view that
        // gotoScanConfigFindDeviceActivity showed before calling this method.
        needAddDeviceIds.add(deviceConfigBean.getDeviceBean().getDevId());
        TuyaHomeSdk.newHomeInstance(homeId).bindNewConfigDevs(needAddDeviceIds, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                updateLoading();
                ToastUtil.shortToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess() {
                updateLoading();
                // Replaces rather than appends, so the completion screen lists just this device.
                mConfigSuccessDevs.clear();
                mConfigSuccessDevs.add(deviceConfigBean.getDeviceBean());
                //跳转到配网完成界面
                gotoConfigCompleteActivity(1);
            }
        });
    }


    private void updateLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mView) {
                    mView.hideLoading();
                }
            }
        });
    }


    protected void updateFreeDeviceName(final String configId, final String newName) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            // Renames every scanned bean with a matching config id, not only the first. The view
            // update is posted even when nothing matched.
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), configId)) {
                    bean.setDeviceConfigName(newName);
                }
            }
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateDeviceName(configId, newName);
            }
        });
    }

    /**
     * configType is only read by the cancel handler: 2, 4 and 6 open the "mesh4" help page and any
     * other value opens "network". For example, onGatewayConfigResult passes 3 and gets "network",
     * while onBleConfigResult passes 2 and gets "mesh4".
     */
    public void showFailureTip(int configType) {
        FamilyDialogUtils.showCustomConfirmAndCancleDialog((Activity) mContext, "", "", LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null),
                mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Returning true from either handler lets the dialog close; confirm does
                        // nothing else.
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (configType == 2 || configType == 4
                                || configType == 6) {
                            goHelpUrl("faq", "mesh4");
                        } else {
                            goHelpUrl("faq", "network");
                        }
                        return true;
                    }
                });
    }

    private void goHelpUrl(String findCode, String httpsKey) {
        // The lookup is asynchronous. Only a non-empty domain opens the web route, and an error
        // just shows a toast with the message.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(findCode, httpsKey, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String ucDomain) {
                if (TextUtils.isEmpty(ucDomain)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Uri", ucDomain);
                // The page slides in from the bottom, and its left area is disabled.
                bundle.putString("transition_type", "bottom_to_top");
                bundle.putInt("leftMenuId", R.string.complete_submit);
                bundle.putBoolean("enableLeftArea", false);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.shortToast(mContext, "query domain error, errorMsg: " + errorMsg);
            }
        });
    }

    public void onGatewayConfigResult(String cofigId, boolean success) {
        if (!success) {
            showFailureTip(3);
            return;
        }
        // Devices collected by the gateway bind manager are copied in; a null list leaves the
        // previous contents untouched.
        List<DeviceBean> gwBeanList = GWBindDeviceManager.getInstance().getDevList();
        if (gwBeanList != null) {
            mConfigSuccessDevs.clear();
            mConfigSuccessDevs.addAll(gwBeanList);
        }
        List<ConfigErrorRespBean> gwBeanErrorList = GWBindDeviceManager.getInstance().getErrorList();
        if (gwBeanErrorList != null) {
            mConfigErrorDevs.clear();
            mConfigErrorDevs.addAll(gwBeanErrorList);
        }
        gotoConfigCompleteActivity(3);
    }

    public void onBleConfigResult(String configId, String devId, String devName, boolean success) {
        if (!success) {
            showFailureTip(2);
            return;
        }
        // If the local cache has no bean for the id, a bare bean with only the id and name is
        // built, so the completion screen still gets an entry.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == deviceBean) {
            deviceBean = new DeviceBean();
            deviceBean.setDevId(devId);
            deviceBean.setName(devName);
        }
        mConfigSuccessDevs.clear();
        mConfigSuccessDevs.add(deviceBean);
        gotoConfigCompleteActivity(2);
    }

    /**
     * The device is already bound elsewhere, so the error list is filled, the success list is
     * emptied and the error is shown.
     */
    public void onBleConfigHasBindResult(String configId, String errorCode, String errorMsg, String devId, String iconUrl, String devName) {
        ConfigErrorRespBean errorRespBean = new ConfigErrorRespBean();
        errorRespBean.setErrorCode(errorCode);
        errorRespBean.setErrorMsg(errorMsg);
        errorRespBean.setId(devId);
        errorRespBean.setIconUrl(iconUrl);
        errorRespBean.setName(devName);
        mConfigErrorDevs.clear();
        mConfigErrorDevs.add(errorRespBean);
        mConfigSuccessDevs.clear();
        // The error message is shown here directly, because the emptied success list keeps the
        // completion screen from opening.
        ToastUtil.shortToast(mContext, errorMsg);
        gotoConfigCompleteActivity(2);
    }

    public void onMeshGatewayConfigResult(String configId, String devId, String devName, boolean success) {
        if (!success) {
            showFailureTip(4);
        } else {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null == deviceBean) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                deviceBean.setName(devName);
            }
            mConfigSuccessDevs.clear();
            mConfigSuccessDevs.add(deviceBean);
            gotoConfigCompleteActivity(4);
        }
        // Runs on both paths, setting the scanned bean's status from the success flag through
        // updateScanedDevBean.
        updateScanedDevBean(configId, success);
    }

    /**
     * 跳转到设备绑定和配网完成界面
     */
    public void gotoConfigCompleteActivity(int configType) {
        // Nothing is launched without at least one successful device. This is how the error paths
        // above end without opening a screen.
        if (mConfigSuccessDevs == null || mConfigSuccessDevs.isEmpty()) {
            return;
        }
        Intent intent = new Intent(mContext, ConnectedDevicesActivity.class);
        // WriteMapNullValue keeps fields that are null in the JSON, and WriteNullListAsEmpty
        // writes null lists as [], so the receiving screen sees every key.
        String selectedJson = JSON.toJSONString(mConfigSuccessDevs, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullListAsEmpty);
        intent.putExtra("devicelist", selectedJson);
        intent.putExtra("isContinueUpdating", false);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 911, 0, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the success and scan lists are emptied here.
        if (mConfigSuccessDevs != null) {
            mConfigSuccessDevs.clear();
        }
        if (mScanedDevBeans != null) {
            mScanedDevBeans.clear();
        }
    }

    public void onMeshSubConfigResult(String configId, List<String> newCreatedDevies, String extraDeviceBeansJson) {
        // A null list is ignored entirely: nothing is cleared, stored or updated.
        if (newCreatedDevies == null) {
            return;
        }
        mConfigSuccessDevs.clear();
        // The list was just cleared, so isHasConfigSuccess only catches repeats within
        // newCreatedDevies. For example, ids [a, a, b], where b is not in the local cache, give a
        // single entry for a. Ids with no cached bean are dropped.
        for (String devId : newCreatedDevies) {
            if (this.isHasConfigSuccess(devId)) {
                continue;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null != deviceBean) {
                mConfigSuccessDevs.add(deviceBean);
            }
        }

        DeviceScanConfigBean scanConfigBean = getScanDevBeanByConfigId(configId);
        if (scanConfigBean != null) {
            // The extra JSON is kept on the scanned bean so that showSubMeshResult can show it
            // later.
            scanConfigBean.setExtra(extraDeviceBeansJson);
        }

        // An empty list marks the scanned bean with the failure status (4098). Any ids at all lead
        // to the completion screen, which still opens only if at least one cached bean was found.
        if (newCreatedDevies.size() == 0) {
            updateScanedDevBean(configId, false);
        } else {
            gotoConfigCompleteActivity(5);
        }
    }

    private boolean isHasConfigSuccess(String devId) {
        // Compares against the list as it stands, so it must run after the clear in
        // onMeshSubConfigResult.
        for (DeviceBean deviceBean : mConfigSuccessDevs) {
            if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                return true;
            }
        }
        return false;
    }

    public DeviceScanConfigBean getScanDevBeanByConfigId(String configId) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                // Returns the first match. TextUtils.equals treats two nulls as equal, so a null
                // configId matches a bean whose id is null.
                if (TextUtils.equals(bean.getDeviceConfigId(), configId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public DeviceScanConfigBean getMeshSubScanBeginConfigBean() {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                // The first bean with status 4097 and device type 5. The sig-mesh variant below
                // differs only in device type 7, which is the same split
                // gotoScanConfigFindDeviceActivity uses to pick "bluemesh" or "sigmesh".
                if (bean.getConfigStatus() == 4097 && bean.getDeviceType() == 5) {
                    return bean;
                }
            }
        }
        return null;
    }

    public DeviceScanConfigBean getSigMeshSubScanBeginConfigBean() {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (bean.getConfigStatus() == 4097 && bean.getDeviceType() == 7) {
                    return bean;
                }
            }
        }
        return null;
    }

    public void updateScanedDevBean(String configId, boolean success) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), configId)) {
                    // true stores 4099 and false stores 4098 on every bean whose config id
                    // matches.
                    bean.setConfigStatus(success ? 4099 : 4098);
                }
            }
        }
    }

    public boolean containDevice(String deviceConfigId) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), deviceConfigId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到选择设备界面
     */
    public void gotoScanConfigFindDeviceActivity() {
        // Cleared on every entry, before the list checks.
        mNeedResetDevice = null;
        if (mScanedDevBeans == null) {
            return;
        }
        // With more than one candidate, the user picks from a chooser that receives the whole list
        // as JSON. Otherwise the first candidate is dispatched by its device type, and a type not
        // handled below does nothing.
        if (mScanedDevBeans.size() > 1) {
            Intent intent = new Intent(mContext, ScanConfigFindDeviceActivity.class);
            String selectedJson = JSONObject.toJSONString(mScanedDevBeans);
            intent.putExtra("scanFindBeansJson", selectedJson);
            ActivityUtils.startActivity((Activity) mContext, intent, 0, true);
        } else {
            DeviceScanConfigBean configBean = mScanedDevBeans.get(0);
            // Type 1 is bound directly through the home SDK, so the loading view is shown first
            // and later hidden by updateLoading.
            if (configBean.getDeviceType() == 1) {
                mView.showLoading();
                bindNewConfigDevs(configBean);
            } else if (configBean.getDeviceType() == 2) {
                startBleConfig(configBean);
            } else if (configBean.getDeviceType() == 3) {
                gotoBindGatewayDeviceActivity(configBean);
            } else if (configBean.getDeviceType() == 4) {
                startGwMeshConfig(configBean);
            } else if (configBean.getDeviceType() == 5 || configBean.getDeviceType() == 7) {
                String mesh_type;
                if (configBean.getDeviceType() == 7) {
                    mesh_type = "sigmesh";
                } else {
                    mesh_type = "bluemesh";
                }
                // Status 4097 starts a sub-mesh configuration; any other status shows the stored
                // result with showSubMeshResult instead.
                if (configBean.getConfigStatus() == 4097) {
                    startSubMeshConfig(configBean, mesh_type);
                } else {
                    showSubMeshResult(configBean, mesh_type);
                }
            } else if (configBean.getDeviceType() == 6){
                startBleWifiConfig(configBean);
            } else if (configBean.getDeviceType() == 8) {
                // Type 8 carries its device bean already, so it goes straight to the completion
                // screen through startGatewaySubDevs.
                List<DeviceBean> devs = new ArrayList<>();
                devs.add(configBean.getDeviceBean());
                startGatewaySubDevs(devs);
            }
        }

    }

    public void startGatewaySubDevs(List<DeviceBean> devs) {
        // A null or empty list returns before the success list is touched, so earlier results stay
        // in it.
        if (devs == null || devs.size() == 0) return;
        mConfigSuccessDevs.clear();
        mConfigSuccessDevs.addAll(devs);
        gotoConfigCompleteActivity(8);
    }
}

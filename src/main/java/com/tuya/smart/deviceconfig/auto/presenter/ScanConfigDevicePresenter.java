/*
 * Drives what happens after a device in a scan list is picked for network setup: it routes BLE,
 * BLE plus Wi-Fi, mesh and gateway setup to their screens, then takes the result callbacks and
 * either opens the connected-devices page or shows a failure dialog with a help link. Three lists
 * hold state across these calls. mScanedDevBeans is the scan list and gets status and extra data.
 * mSuccessBeans and mConfigErrorDevs are overwritten by each result handler.
 * gotoConfigCompleteActivity reads mSuccessBeans. mContext is cast to Activity in several places,
 * so it must be an Activity.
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
import com.tuya.smart.deviceconfig.auto.model.ScanConfigDeviceModel;
import com.tuya.smart.deviceconfig.auto.view.IScanFindConfigView;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.wired.presenter.GWBindDeviceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描设备后，点击设置的设备逻辑处理
 */

public class ScanConfigDevicePresenter extends BasePresenter {

    /**
     * Public result code for callers to compare against; it is not used inside this class.
     */
    public static final int BACK_FROM_CONFIG_SUCCESS = 21011;
    //配网成功的设备
    private List<DeviceBean> mSuccessBeans = new ArrayList<>();
    //配网失败的设备
    protected List<ConfigErrorRespBean> mConfigErrorDevs = new ArrayList<>();
    //扫描到的所有设备
    protected List<DeviceScanConfigBean> mScanedDevBeans = new ArrayList<>();
    protected Context mContext;
    /**
     * Cleared by nothing here, so it may be null only if the constructor got null; updateLoading
     * checks for that.
     */
    private IScanFindConfigView mView;
    private final ScanConfigDeviceModel mModel;

    public ScanConfigDevicePresenter(Context context, IScanFindConfigView mWeakView) {
        super(context);

        mContext = context;
        mView = mWeakView;

        // mHandler comes from BasePresenter, so the model reports back through this presenter's
        // handler.
        mModel = new ScanConfigDeviceModel(context, mHandler);
    }

    public void setScanedDevBeans(List<DeviceScanConfigBean> deviceBeans) {
        // The list's contents are replaced, not the reference, so the list object stays the same
        // one that callers already read through getScanDevBeanByConfigId.
        this.mScanedDevBeans.clear();
        this.mScanedDevBeans.addAll(deviceBeans);
    }

    /**
     * 开始BLE配置
     *
     * @param configBean
     */
    public void startBleConfig(DeviceScanConfigBean configBean) {
        Bundle bundle = new Bundle();
        bundle.putString("key_uuid", configBean.getDeviceConfigId());
        // Request code 2047 is shared with startBleWifiConfig, so the result for both comes back
        // under one code.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext,
                "single_ble_config", bundle).setRequestCode(
                2047));
    }

    /**
     * 开始BLE WIFI双模配置
     *
     * @param configBean
     */
    public void startBleWifiConfig(DeviceScanConfigBean configBean) {
        Bundle bundle = new Bundle();
        bundle.putString("key_uuid", configBean.getDeviceConfigId());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext,
                "wifi_ble_config", bundle).setRequestCode(2047));
    }

    /**
     * 开始子设备配网
     *
     * @param configBean
     */
    public void startSubMeshConfig(DeviceScanConfigBean configBean, String meshType) {
        Bundle bundle = new Bundle();
        // Here the mesh dialog gets the bean's data as JSON with type 0; showSubMeshResult sends
        // the stored extra string with type 1 instead.
        String data = JSON.toJSONString(configBean.getData());
        bundle.putString("config_id", configBean.getDeviceConfigId());
        bundle.putString("data", data);
        bundle.putInt("type", 0);
        bundle.putString("mesh_type", meshType);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshDialogConfig", bundle).setRequestCode(2048));
    }

    /**
     * 展示子设备配网结果
     *
     * @param configBean
     */
    public void showSubMeshResult(DeviceScanConfigBean configBean, String meshType) {
        Bundle bundle = new Bundle();
        bundle.putString("config_id", configBean.getDeviceConfigId());
        // The extra is the string that onMeshSubConfigResult saved on this scan bean, so this
        // shows the previous sub-device result.
        bundle.putString("data", configBean.getExtra());
        bundle.putInt("type", 1);
        bundle.putString("mesh_type", meshType);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshDialogConfig", bundle).setRequestCode(2048));
    }

    /**
     * 开始Mesh网关配网
     *
     * @param configBean
     */
    public void startGwMeshConfig(DeviceScanConfigBean configBean) {
        Bundle bundle = new Bundle();
        String data = JSON.toJSONString(configBean.getData());
        bundle.putString("config_id", configBean.getDeviceConfigId());
        bundle.putString("data", data);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshGwDialogConfig", bundle).setRequestCode(2049));
    }

    public void gotoBindGatewayDeviceActivity(DeviceScanConfigBean configBean) {
        // The whole scan bean goes across as a JSON string under "configBean", and the result
        // comes back under request code 2046.
        Intent intent = new Intent(mContext, FreeScanDeviceBindActivity.class);

        String configBeanJson = JSONObject.toJSONString(configBean);
        intent.putExtra("configBean", configBeanJson);
        ActivityUtils.startActivityForResult((Activity) mContext,
                intent, 2046, 0, false);
    }

    /**
     * 开始网关下的子设备进行配网 -- 网关配网成功后的逻辑
     *
     * @param devs
     */
    public void startGatewaySubDevs(List<DeviceBean> devs) {
        // With a null or empty list nothing changes and no page opens.
        if (devs == null || devs.size() == 0) {
            return;
        }

        //网关配网成功的设备
        mSuccessBeans.clear();
        mSuccessBeans.addAll(devs);

        //跳转结果页
        gotoConfigCompleteActivity(8, null);
    }

    /**
     * 绑定配网后的设备
     *
     * @param configBean
     */
    public void bindNewConfigDevs(List<DeviceScanConfigBean> configBean) {
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        final long homeId = mFamilyServiceImpl.getCurrentHomeId();
        // If there is no current home, this returns before the loading indicator is hidden.
        if (homeId == -1) return;
        mConfigErrorDevs.clear();

        final List<String> devIds = new ArrayList<>();
        final List<DeviceBean> devs = new ArrayList<>();
        // Only selected, non-null beans count. An error response takes precedence over a device
        // bean. For example, three selected beans that hold an error, a device, and neither give
        // one error, one id to bind, and one ignored bean.
        for (DeviceScanConfigBean bean : configBean) {
            if (bean == null) continue;

            if (bean.isSelected()) {
                if (bean.getErrorRespBean() != null) {
                    mConfigErrorDevs.add(bean.getErrorRespBean());
                } else if (bean.getDeviceBean() != null) {
                    devIds.add(bean.getDeviceBean().getDevId());
                    devs.add(bean.getDeviceBean());
                }
            }
        }

        // Nothing to bind. The result page opens only if mSuccessBeans still holds devices,
        // because gotoConfigCompleteActivity returns on an empty list.
        if (devIds.size() == 0) {
            updateLoading();
            if (mConfigErrorDevs.size() > 0) {
                gotoConfigCompleteActivity(1, null);
            }
            return;
        }

        // mSuccessBeans is replaced only on success, so when this fails it keeps whatever an
        // earlier flow left there.
        TuyaHomeSdk.newHomeInstance(homeId).bindNewConfigDevs(devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                updateLoading();
                ToastUtil.shortToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                //记录配网成功的设备
                mSuccessBeans.clear();
                mSuccessBeans.addAll(devs);

                updateLoading();
                gotoConfigCompleteActivity(1, null);
            }
        });

    }

    public void resetDevice(List<String> macList, List<String> devList) {
        // Passed straight to the model; nothing in this presenter depends on its outcome.
        mModel.resetDevice(macList, devList);
    }

    private void updateLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    //跳转配网结果页面
    private void gotoConfigCompleteActivity(int scanResult, String scanResultJson) {
        // This guard is why every caller must fill mSuccessBeans first; with no successful
        // devices, no page opens even when errors are recorded.
        if (mSuccessBeans == null || mSuccessBeans.isEmpty()) {
            return;
        }

        Intent intent = new Intent(mContext, ConnectedDevicesActivity.class);
        //组装配网成功的设备
        String selectedJson = JSON.toJSONString(mSuccessBeans, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty);
        intent.putExtra("devicelist", selectedJson);
        intent.putExtra("isContinueUpdating", false);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 911, 0, true);
    }

    /*
     *网关绑定子设备结果
     */
    public void onGatewayConfigResult(String confiId, boolean isSuccess) {

        if (isSuccess) {

            //查询网关获取子设备信息
            List<DeviceBean> gwBeanList = GWBindDeviceManager.getInstance().getDevList();
            // A null list from the manager leaves the current contents in place instead of
            // clearing them.
            if (gwBeanList != null) {
                mSuccessBeans.clear();
                mSuccessBeans.addAll(gwBeanList);
            }

            List<ConfigErrorRespBean> gwBeanErrorList = GWBindDeviceManager.getInstance().getErrorList();
            if (gwBeanErrorList != null) {
                mConfigErrorDevs.clear();
                mConfigErrorDevs.addAll(gwBeanErrorList);
            }
            gotoConfigCompleteActivity(3, confiId);
        } else {
            // Type 3 is not 2, 4 or 6, so the help link uses the "network" key.
            showFailureTip(3);
        }
    }

    //~~~~~~~html跳转~~~~~~~~~~
    private void goHelpUrl(String bizCode, String key) {
        // The help page opens only when the domain lookup returns a non-empty string; lookup
        // errors are ignored.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, key, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                if (!TextUtils.isEmpty(domain)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", domain);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    public void showFailureTip(final int type) {
        FamilyDialogUtils.showCustomConfirmAndCancleDialog((Activity) mContext, "", "", LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null), mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object dialog) {
                return true;
            }

            @Override
            public boolean onCancel(Object dialog) {
                // Types 2, 4 and 6 lead to the "mesh4" help key and every other type leads to
                // "network". The BLE and mesh gateway failures here pass 2 and 4.
                if (type == 2 || type == 4 || type == 6) {
                    goHelpUrl("faq", "mesh4");
                } else {
                    goHelpUrl("faq", "network");
                }
                return true;
            }
        });
    }

    public void onBleConfigResult(String mConfigId, String mDeviceId, String mDeviceName, boolean result) {
        if (result) {
            DeviceBean deviceBean = null;
            // Uses the locally cached device if there is one; otherwise it builds a minimal bean
            // from just the id and name, so the result page still has an entry.
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(mDeviceId);
                deviceBean.setName(mDeviceName);
            }
            mSuccessBeans.clear();
            mSuccessBeans.add(deviceBean);
            gotoConfigCompleteActivity(2, mConfigId);
        } else {
            showFailureTip(2);
        }
    }

    public void onBleConfigHasBindResult(String mConfigId, String errorCode
            , String errorMsg, String id, String iconUrl, String name) {

        // Only the error list is set here, so the result page opens only if mSuccessBeans already
        // holds devices from an earlier call.
        ConfigErrorRespBean errorResp = new ConfigErrorRespBean();
        errorResp.setErrorCode(errorCode);
        errorResp.setErrorMsg(errorMsg);
        errorResp.setId(id);
        errorResp.setIconUrl(iconUrl);
        errorResp.setName(name);
        mConfigErrorDevs.clear();
        mConfigErrorDevs.add(errorResp);
        gotoConfigCompleteActivity(2, mConfigId);
    }

    /**
     * Mesh网关配网结果
     *
     * @param mConfigId
     * @param mDeviceId
     * @param mDeviceName
     * @param result
     */
    public void onMeshGatewayConfigResult(String mConfigId, String mDeviceId, String mDeviceName, boolean result) {
        if (result) {
            DeviceBean deviceBean = null;
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(mDeviceId);
                deviceBean.setName(mDeviceName);
            }
            mSuccessBeans.clear();
            mSuccessBeans.add(deviceBean);
            gotoConfigCompleteActivity(4, mConfigId);
        } else {
            showFailureTip(4);
        }
        // Runs after both outcomes, marking the matching scan entry as success or failure by
        // config id.
        updateScanedDevBean(mConfigId, result);

    }

    /**
     * 更新扫描到的设备列表状态
     *
     * @param deviceId
     * @param isSuccess
     */
    public void updateScanedDevBean(String deviceId, boolean isSuccess) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean deviceConfigBean : mScanedDevBeans) {
                // Every entry whose config id matches is updated, not just the first. True maps to
                // status 4099 and false to 4098.
                if (TextUtils.equals(deviceId, deviceConfigBean.getDeviceConfigId())) {
                    deviceConfigBean.setConfigStatus(
                            isSuccess ? 4099 : 4098
                    );
                }
            }
        }
    }

    /**
     * 子设备配网结果
     *
     * @param deviceIds
     */
    public void onMeshSubConfigResult(String configId, List<String> deviceIds, String extraData) {
        // A null list leaves everything untouched. An empty list still clears mSuccessBeans and
        // marks the scan entry as failed.
        if (deviceIds == null) {
            return;
        }
        mSuccessBeans.clear();

        for (String devId : deviceIds) {
            //当前已有成功的设备
            if (isHasConfigSuccess(devId)) {
                continue;
            }
            DeviceBean deviceBean = null;
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                mSuccessBeans.add(deviceBean);
            }
        }
        DeviceScanConfigBean scanConfigBean = getScanDevBeanByConfigId(configId);
        if (scanConfigBean != null) {
            // Saved so that showSubMeshResult can show this result again later.
            scanConfigBean.setExtra(extraData);
        }

        // The branch depends on the raw id count, not on how many beans were found, so ids that
        // are all uncached still reach gotoConfigCompleteActivity, which then returns because the
        // list is empty.
        if (deviceIds.size() == 0) {
            updateScanedDevBean(configId, false);
        } else {
            gotoConfigCompleteActivity(5, configId);
        }
    }

    /**
     * 检查当前配网结果已经成功
     *
     * @param devId
     * @return
     */
    private boolean isHasConfigSuccess(String devId) {
        // Linear scan comparing ids with TextUtils.equals, which treats two nulls as equal.
        for (DeviceBean deviceBean : mSuccessBeans) {
            if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据configId获取当前设备
     *
     * @param configId
     * @return
     */
    public DeviceScanConfigBean getScanDevBeanByConfigId(String configId) {
        // Returns the first match or null; a null configId matches only an entry whose id is also
        // null.
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean deviceConfigBean : mScanedDevBeans) {
                if (TextUtils.equals(configId, deviceConfigBean.getDeviceConfigId())) {
                    return deviceConfigBean;
                }
            }
        }
        return null;
    }

    public void removeDevList(List<String> deviceIds) {
        if (deviceIds == null || deviceIds.size() == 0) {
            return;
        }

        // Ids with no cached DeviceBean are skipped. Each removal is started on its own, and its
        // callback outcome is ignored.
        for (final String deviceId : deviceIds) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            if (deviceBean == null) {
                continue;
            }

            ITuyaDevice iTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
            if (iTuyaDevice != null) {
                iTuyaDevice.removeDevice(new IResultCallback() {
                                             @Override
                                             public void onError(String errorCode, String errorMessage) {

                                             }

                                             @Override
                                             public void onSuccess() {

                                             }
                                         }
                );
            }
        }
    }
}

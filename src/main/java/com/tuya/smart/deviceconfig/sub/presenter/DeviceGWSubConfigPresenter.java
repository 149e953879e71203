/*
 * Drives the gateway sub-device pairing screen. startConfig adds the binding fragment for the
 * gateway id given to setDevId and logs a business entry. Page-switch events handled on the main
 * thread then finish the screen, show the success fragment or open a failure dialog.
 * getDevStatusModel picks the status model from a device-type JSON kept in preferences. setDevId
 * has to be called before startConfig, because the id is only read when the binding fragment is
 * built.
 */
package com.tuya.smart.deviceconfig.sub.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.sub.fragment.GWChildBindDeviceFragment;
import com.tuya.smart.deviceconfig.sub.fragment.GWSubBindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.sub.model.GW433ChildDevStatusModel;
import com.tuya.smart.deviceconfig.sub.model.GWChildDevStatusModel;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceGWSubConfigPresenter extends DeviceConfigPresenter {

    private String mDevId;
    /**
     * Switch codes compared with getSwitchStatus in onEventMainThread; GatewaySubDevBindPresenter
     * posts 2001 and 2003 through TuyaConfigEventSender.
     */
    public static final int SWITCH_TO_GW_CHILD_CONFIG_PAGE = 2001;//网关子设备绑定界面
    public static final int SWITCH_TO_GW_CHILD_ADD_SUCCESS = 2002;//网关子设备入网成功
    public static final int SWITCH_TO_GW_CHILD_FAILTURE = 2003;//网关子设备入网失败

    public DeviceGWSubConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void startConfig() {
        showGWConfig(mDevId);
        // This log comes from getInstanceUiFullLink rather than the getInstance used in
        // showGWConfig. It is only appended to when it has already been started, and it is never
        // started here.
        ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        if (update.isUpdateStart()) {
            Map<String, Object> params = new HashMap<>();
            params.put("config_type", "gw_sub");
            update.trackUpdateBusinessLog(params);
        }
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        // Returns null when the parsed bean is null, when it lists no link modes, or when the
        // first link mode is neither 3 nor 9. Only the first entry is read, so [9, 3] yields
        // GW433ChildDevStatusModel.
        String data = PreferencesUtil.getString("wrapper_device_type_config_json");
        DeviceTypeBean typeBean = JSONObject.parseObject(data, DeviceTypeBean.class);
        if(typeBean==null){
            return null;
        }
        List<Integer> types = typeBean.getLinkModes();
        if (types == null || types.size() == 0) {
            return null;
        }
        int type = types.get(0);
        if (type == 3) {
            return new GWChildDevStatusModel(context);
        } else if (type == 9) {
            return new GW433ChildDevStatusModel(context);
        } else {
            return null;
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel model) {
        // The base handler runs first; only the three gateway codes are acted on here, and other
        // codes pass through the switch untouched.
        super.onEventMainThread(model);
        switch (model.getSwitchStatus()) {
            case SWITCH_TO_GW_CHILD_CONFIG_PAGE:
                mView.finishActivity();
                cancelConfig();
                break;
            case SWITCH_TO_GW_CHILD_ADD_SUCCESS:
                showGwSuccessFragment();
                break;
            case SWITCH_TO_GW_CHILD_FAILTURE:
                showFailureTip();
                break;
        }
    }

    private void showFailureTip() {
        // The dialog is kept in the inherited mFailuerDialog field. onConfirm closes the screen.
        // onCancel opens help from the status model's AP and EZ help URLs, does nothing when the
        // model or its data is null, and returns false either way.
        mFailuerDialog = FamilyDialogUtils.showCustomConfirmAndCancleDialog(
                (Activity) mContext,
                "",
                "",
                LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null),
                mContext.getString(R.string.ty_ez_help),
                mContext.getString(R.string.ty_ez_status_failed_know),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        mView.finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (mDevStatusModel == null || mDevStatusModel.getData() == null)
                            return false;
                        goForHelp(mDevStatusModel.getData().getApHelpUrl(), mDevStatusModel.getData().getEzHelpUrl());
                        return false;
                    }
                });
        // Result code 2 is recorded on the shared log instance each time this failure dialog is
        // shown.
        ConfigBusinessLogUpdate.getInstance().setConfigResult(2);
    }

    private void showGwSuccessFragment() {
        BindDeviceSuccessFragment fragment = new GWSubBindDeviceSuccessFragment();
        showSuccessFragment(fragment);
    }

    private void showGWConfig(String devId) {
        Bundle bundle = new Bundle();
        // The "devid" key is what GatewaySubDevBindPresenter reads from the fragment arguments in
        // its constructor.
        bundle.putString("devid", devId);
        addGatewaySubFragment(bundle);

        // Starts the shared business log with the fixed key when no session is running; otherwise
        // the gw_sub config type is appended to the running one.
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        Map<String, Object> config = new HashMap<>();
        config.put("config_type", "gw_sub");
        if (mLogUpdate.isUpdateStart()) {
            mLogUpdate.trackUpdateBusinessLog(config);
        } else {
            mLogUpdate.startUpdateBusinessLog(config, "4fe07b5de306e577c49baa22d9624e43");
        }
    }

    private void addGatewaySubFragment(Bundle bundle) {
        GWChildBindDeviceFragment fragment = new GWChildBindDeviceFragment();
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

}

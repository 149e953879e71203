/*
 * Runs the gateway-list page: config swaps the list for a bind fragment that carries the chosen
 * HgwBean, and starts or extends the business log. The presenter registers on the SDK event bus in
 * its constructor and unregisters in onDestroy. In between it handles page-switch events: 40002
 * opens a failure dialog, 30003 clears fragments, and 40001 shows a success fragment built from
 * the event's bundle. GatewayDevBindPresenter sends the 40002 and 30003 codes. From the failure
 * dialog the user can open a help page built from the device-status model's URLs.
 */
package com.tuya.smart.deviceconfig.wired.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.result.activity.ConfigHelpActivity;
import com.tuya.smart.deviceconfig.wired.fragment.GatewayBindDeviceFragment;
import com.tuya.smart.deviceconfig.wired.fragment.GatewayBindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.wired.model.GWDevStatusModel;
import com.tuya.smart.deviceconfig.wired.view.IGatewayConfigView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 网关列表
 */
public class GatewayListPresenter extends BasePresenter implements DevConfigChangeFragmentEvent {
    private Context mContext;
    private IGatewayConfigView mView;
    private IDeviceStatusModel mDevStatusModel;

    public GatewayListPresenter(Context context, IGatewayConfigView iZigbeeConfigView) {
        super(context);
        this.mContext = context;
        this.mView = iZigbeeConfigView;
        // getDevStatusModel runs inside the constructor, so an override executes before any
        // subclass field initialisers.
        mDevStatusModel = getDevStatusModel(mContext);

        // Registration is paired with the unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    public void config(HgwBean hgwBean) {
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        // "hgwBean" is the key GatewayDevBindPresenter reads. No "configId" is put, so that
        // presenter's read of it returns null.
        bundle.putParcelable("hgwBean", hgwBean);
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
        mView.hidelistView();
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("config_type", "gw");
        // If a log is already running, config_type is added to it. Otherwise a new log is started
        // with the same map.
        if (mLogUpdate.isUpdateStart()) {
            mLogUpdate.trackUpdateBusinessLog(map);
        } else {
            mLogUpdate.startUpdateBusinessLog(map, "4fe07b5de306e577c49baa22d9624e43");
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel event) {
        switch (event.getSwitchStatus()) {
            case 40002:
                showFailureTip();
                break;
            case 30003:
                mView.clearFragments();
                break;
            case 40001:
                // The event's bundle becomes the success fragment's arguments unchanged.
                showConfigSuccess(event.getBundle());
            default:
                break;
        }
    }

    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new GWDevStatusModel(context);
    }

    protected void showFailureTip() {
        // mContext must be an Activity for this cast to succeed.
        FamilyDialogUtils.showCustomConfirmAndCancleDialog((Activity) mContext, "",
                "", LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null), mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        mView.finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // The help URLs are read from the model when this button is pressed, not
                        // when the dialog is built.
                        goForHelp(mDevStatusModel.getData().getApHelpUrl(),
                                mDevStatusModel.getData().getEzHelpUrl());
                        return false;
                    }
                });
        // Result 2 is recorded as soon as the dialog is shown, and showConfigSuccess records 1.
        ConfigBusinessLogUpdate.getInstance().setConfigResult(2);
    }

    public void goForHelp(String apHelpUrl, String ezHelpUrl) {
        Intent intent = new Intent(mContext, ConfigHelpActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("AP_HELP_URL", apHelpUrl);
        intent.putExtra("EZ_HELP_URL", ezHelpUrl);
        intent.putExtra("Title", mContext.getString(R.string.ty_ez_help));
        // The "Uri" extra is added only when the stored FAQ preference is non-empty.
        String localFaqUrl = PreferencesUtil.getString("common_config_faq");
        if (!TextUtils.isEmpty(localFaqUrl)) {
            intent.putExtra("Uri", localFaqUrl);
        }
        mContext.startActivity(intent);
    }

    private void showConfigSuccess(Bundle bundle) {
        BindDeviceSuccessFragment fragment = new GatewayBindDeviceSuccessFragment();
        fragment.setArguments(bundle);
        mView.showFragment(fragment);
        ConfigBusinessLogUpdate.getInstance().setConfigResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the presenter leaves the event bus.
        TuyaSdk.getEventBus().unregister(this);
    }
}

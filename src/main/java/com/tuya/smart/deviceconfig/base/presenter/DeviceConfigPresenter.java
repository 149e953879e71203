/*
 * Base presenter for a device pairing flow: subclasses supply the status model that provides guide
 * texts, images and help links, and they start the actual configuration. It registers on the event
 * bus in the constructor. A Wi-Fi choice event hides the tips and calls startConfig, and a
 * page-close event exits the view. Success and failure paths record a result code, 1 or 2, in the
 * shared business log, and onDestroy reports it as success, failure or cancel before tearing down
 * the bind manager.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.deviceconfig.base.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.deviceconfig.base.eventbus.event.WifiChoosePageEvent;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.WifiChoosePageEventModel;
import com.tuya.smart.deviceconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.deviceconfig.result.activity.ConfigFailureActivity;
import com.tuya.smart.deviceconfig.result.activity.ConfigHelpActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import java.util.HashMap;
import java.util.Map;

public abstract class DeviceConfigPresenter extends BasePresenter implements DevConfigChangeFragmentEvent,
        WifiChoosePageEvent, PageCloseEvent {

    public static final String EXTRA_CONFIG_FROM_CHANGE = "extra_config_from_change";

    public static final String EZ_HELP_URL = "EZ_HELP_URL";

    public static final String AP_HELP_URL = "AP_HELP_URL";

    public static final String EXTRA_CONFIG_TYPE = "config_type";

    protected static final String TAG = "DeviceConfigPresenter";

    protected final IDeviceConfigView mView;

    protected Context mContext;

    protected IDeviceStatusModel mDevStatusModel;

    protected Dialog mFailuerDialog;


    public DeviceConfigPresenter(Context context, IDeviceConfigView view) {
        mContext = context;
        mView = view;
        // getDevStatusModel is overridable and runs inside this constructor, so a subclass
        // implementation runs before the subclass's own field initialisers.
        this.mDevStatusModel = getDevStatusModel(context);
        TuyaSdk.getEventBus().register(this);
    }

    public void requestViewData() {
        // Does nothing unless the model exists and has add-button text; the scroll-to-bottom tip
        // is posted 500 ms later on mHandler, while the other tips are set at once.
        if (mDevStatusModel != null && mDevStatusModel.getAddBtText() != null) {
            mView.setTvTip(mDevStatusModel.getAddBtTextNext(), mDevStatusModel.getHelpBtText());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setScrollBottomTip(mDevStatusModel.getAddBtText());
                }
            }, 500);

            mView.showImageGuide(mDevStatusModel.getTipIconUrl());
        }
    }

    public abstract IDeviceStatusModel getDevStatusModel(Context context);

    public abstract void startConfig();

    @Override
    public void onEventMainThread(final DevConfigSwitchFragmentEventModel m) {
    }

    protected void addFragment(BaseFragment fragment, Bundle bundle) {
        // The bundle becomes the fragment's arguments before it is added, so the fragment can read
        // it when created.
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    /**
     * set config result as success
     */
    protected void showSuccessFragment(BindDeviceSuccessFragment bindDeviceSuccessFragment) {
        mView.addFragmentWithDefaultAnimation(bindDeviceSuccessFragment);
        // Code 1 recorded here is reported as "success" in onDestroy.
        ConfigBusinessLogUpdate.getInstance().setConfigResult(1);
    }

    /**
     * show help page
     */
    public void gotoHelpActivity(BaseDeviceConfigActivity baseDeviceConfigActivity) {
        // Opens the page only when the model has a help URL; otherwise nothing happens.
        if (mDevStatusModel != null && mDevStatusModel.getHelpUrl() != null) {
            gotoHelpActivity(baseDeviceConfigActivity, mDevStatusModel.getHelpUrl(), true);
        }
    }

    /**
     * Opens the web view activity on the given URL, passing the boolean as
     * extra_from_base_handle_config.
     */
    public static void gotoHelpActivity(Activity activity, String url, boolean type) {
        Intent intent = new Intent(activity, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", false);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", url);
        intent.putExtra("extra_from_base_handle_config", type);
        activity.startActivity(intent);
    }


    public void cancelConfig() {
        mView.cancelConfigFlow();
    }

    /**
     * start the failure page
     */
    protected void startFailureActivity(int configWay, String apHelpUrl, String ezHelpUrl) {
        // Passes both help URLs and the config way to the failure page, removes the flow's
        // fragments, and records code 2, which onDestroy reports as "failure".
        Intent intent = new Intent(mContext, ConfigFailureActivity.class);
        intent.putExtra("CONFIG_WAY", configWay);
        intent.putExtra(AP_HELP_URL, apHelpUrl);
        intent.putExtra(EZ_HELP_URL, ezHelpUrl);
        mContext.startActivity(intent);
        mView.clearFragments();
        ConfigBusinessLogUpdate.getInstance().setConfigResult(2);
    }

    /**
     * go to help page
     */
    public void goForHelp(String apHelpUrl, String ezHelpUrl) {
        Intent intent = new Intent(mContext, ConfigHelpActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra(AP_HELP_URL, apHelpUrl);
        intent.putExtra(EZ_HELP_URL, ezHelpUrl);
        intent.putExtra("Title", mContext.getString(R.string.ty_ez_help));
        String configFaq = PreferencesUtil.getString("common_config_faq");
        // The saved FAQ address becomes the Uri extra only when non-empty; otherwise no Uri is
        // set.
        if (!TextUtils.isEmpty(configFaq)) {
            intent.putExtra("Uri", configFaq);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the constructor's registration, so a destroyed presenter stops receiving
        // events.
        TuyaSdk.getEventBus().unregister(this);
        BindDeviceManager.getInstance().onDestroy();

        //report the config result
        ConfigBusinessLogUpdate mLogUpdate = ConfigBusinessLogUpdate.getInstance();
        // Nothing is reported unless logging was started; any result code other than 1 or 2 counts
        // as a cancel.
        if (mLogUpdate.isUpdateStart()) {
            Map<String, Object> map = new HashMap<>();
            if (mLogUpdate.getConfigResult() == 1) {
                map.put("config_result", "success");
            } else if (mLogUpdate.getConfigResult() == 2) {
                map.put("config_result", "failure");
            } else {
                map.put("config_result", "cancel");
            }
            mLogUpdate.endUpdateBusinessLog(map);
        }
    }

    // WifiChoosePageEvent
    @Override
    public void onEvent(WifiChoosePageEventModel m) {
        mView.hideConfigTipsView();
        startConfig();
    }

    //PageCloseEventModel
    @Override
    public void onEvent(PageCloseEventModel m) {
        mView.exit();
    }
}

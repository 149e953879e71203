/*
 * Concrete bind page for Wi-Fi pairing. actionConfig launches it with the SSID, password, token
 * and mode type as extras. It supplies a DeviceWifiBindPresenter to the base class, and once the
 * base onCreate has created that presenter, it reads the extras and starts configuration. When the
 * page comes back to the foreground, it asks the presenter for the outcome and opens the failure
 * or success page.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.wifi.presenter.DeviceBaseBindPresenter;
import com.tuya.smart.deviceconfig.wifi.presenter.DeviceWifiBindPresenter;

/**
 * 设备绑定界面，配网的界面
 * 到了界面来了 之后在做各种模式的配网操作
 */

public class DeviceWifiBindActivity extends DeviceBaseBindActivity {

    public static final String WIFI_CONFIG_SSID = "wifi_ssid";
    public static final String WIFI_CONFIG_PASS = "wifi_pass";
    public static final String WIFI_CONFIG_TOKEN = "config_token";
    public static final String WIFI_CONFIG_MODE = "config_mode";



    /**
     * Does nothing when activity is null. mode must be non-null, because its type is read to store
     * the int extra.
     */
    public static void  actionConfig(Activity activity , String ssid, String password , String token ,ConfigModeEnum mode ) {
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, DeviceWifiBindActivity.class);
        intent.putExtra(WIFI_CONFIG_SSID , ssid);
        intent.putExtra(WIFI_CONFIG_PASS , password);
        intent.putExtra(WIFI_CONFIG_TOKEN , token);
        intent.putExtra(WIFI_CONFIG_MODE , mode.getType());
        activity.startActivity(intent);
    }

    @Override
    protected DeviceBaseBindPresenter initPresenter() {
        // The presenter receives this activity in both of its arguments.
        return new DeviceWifiBindPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because mPresenter is created there.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String ssid = intent.getStringExtra(WIFI_CONFIG_SSID);
        String pass = intent.getStringExtra(WIFI_CONFIG_PASS);
        String token = intent.getStringExtra(WIFI_CONFIG_TOKEN);
        // A missing mode extra falls back to the EZ mode's type.
        int configMode = intent.getIntExtra(WIFI_CONFIG_MODE , ConfigModeEnum.EZ.getType());
        mPresenter.startConfig(ssid,pass,token,configMode);
    }


    /**
     * 重新回到前台时，根据配网结果打开对应的页面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Failure is checked first, so if both flags are set the failure page opens; when neither
        // is set, nothing happens.
        if(mPresenter.isConfigFailure()) {
            mPresenter.openConfigFailureView();
        }else if (mPresenter.isHasConfigSuccess()) {
            mPresenter.openSuccessResultView();
        }
    }
}

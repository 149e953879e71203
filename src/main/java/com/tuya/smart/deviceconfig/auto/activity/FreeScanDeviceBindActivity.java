package com.tuya.smart.deviceconfig.auto.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.fragment.FreeScanBindSuccessFragment;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.deviceconfig.wired.presenter.GWBindDeviceManager;

/**
 * The binding page of a device the free scan found. With "configBean" (a found gateway) it binds
 * the gateway on the gateway-binding page of the wired part, which hands back configId and
 * configStatus; with "activedBeansJson" / "unBindBeansJson" it lists a binding's results.
 */
public class FreeScanDeviceBindActivity extends BaseActivity {
    /** The wired part's gateway-binding page (GatewayDevBindPresenter), found by name. */
    static final String GATEWAY_BIND_FRAGMENT = "com.tuya.smart.deviceconfig.auto.fragment.FreeScanGatewayBindFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind_success);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        String configBeanJson = getIntent().getStringExtra("configBean");
        if (configBeanJson == null) {
            fragment = new FreeScanBindSuccessFragment();
        } else {
            // A new binding reports no results of an earlier one.
            GWBindDeviceManager.getInstance().onDestroy();
            DeviceScanConfigBean bean = JSONObject.parseObject(configBeanJson, DeviceScanConfigBean.class);
            Bundle args = new Bundle();
            args.putParcelable("hgwBean", bean.getGwInfoBean().getHgwBean());
            args.putString("configId", bean.getDeviceConfigId());
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), GATEWAY_BIND_FRAGMENT);
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.success_content, fragment).commit();
    }
}

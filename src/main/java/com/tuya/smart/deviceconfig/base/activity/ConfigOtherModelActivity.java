/*
 * Lists the pairing methods allowed by the stored device type and opens the matching configuration
 * screen when one is picked. It reads the device type JSON from preferences and hands its link
 * modes to ConfigOtherModelAdapter. On a click, it maps the mode number to an activity class.
 * Before opening that screen it writes the device type back and sets ACTIVITY_BACK as its result,
 * so BaseDeviceConfigActivity finishes itself.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.adapter.ConfigOtherModelAdapter;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.deviceconfig.camera.activity.DeviceCameraConfigActivity;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public class ConfigOtherModelActivity extends BaseActivity {

    private static final String TAG = "ConfigOtherModelActivity";
    private RecyclerView mRvConfigModel;
    private ConfigOtherModelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_other_model);
        initToolbar();
        initView();
    }

    private void initView() {
        String wrapPreferenceStore = PreferencesUtil.getString("wrapper_device_type_config_json");
        // Declared final so the click listener can capture it and store it back unchanged.
        final DeviceTypeBean deviceTypeBean = JSONObject.parseObject(wrapPreferenceStore, DeviceTypeBean.class);
        mRvConfigModel = (RecyclerView) findViewById(R.id.rv_config_model);
        mRvConfigModel.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConfigOtherModelAdapter(this, new ConfigOtherModelAdapter.OnItemClickListener() {
            @Override
            public void onClick(int linkModel) {
                Intent intent = null;
                // Only link modes 1, 2, 4, 7 and 8 have a screen; any other value leaves intent
                // null, and the click does nothing.
                switch (linkModel) {
                    case 1:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        break;
                    case 2:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceApConfigActivity.class);
                        break;
                    case 4:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceCameraConfigActivity.class);
                        break;
                    case 7:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceBluetoothConfigActivity.class);
                        break;
                    case 8:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceWcConfigActivity.class);
                        break;
                }
                if (intent != null) {
                    // Saves the device type again under the same key, so the next screen finds it
                    // there.
                    PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
                    // Must be set before leaving: BaseDeviceConfigActivity treats this result code
                    // as a switch of method and finishes itself.
                    setResult(BaseDeviceConfigActivity.ACTIVITY_BACK);
                    ActivityUtils.startActivity(ConfigOtherModelActivity.this, intent, 0, true);
                }
            }
        });
        mRvConfigModel.setAdapter(mAdapter);
        // The adapter receives the link-mode list as stored, including any modes that have no
        // matching screen.
        mAdapter.setmDatas(deviceTypeBean.getLinkModes());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getResources().getString(R.string.ipc_connect_methods_list));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

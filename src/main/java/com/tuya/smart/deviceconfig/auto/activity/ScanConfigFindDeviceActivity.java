/*
 * Parses the found devices from the intent's JSON and shows one checkbox per device, which writes
 * the selection into that device's bean. On "next", the ticked beans decide between one joint bind
 * and the pairing flow of a single device. The pages opened from here report back through
 * onActivityResult, keyed by request code, and each result is handed to a presenter callback. When
 * the page is destroyed, the unticked devices are sorted into resets and removals before the
 * presenter is released.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.auto.presenter.ScanConfigDevicePresenter;
import com.tuya.smart.deviceconfig.auto.view.IScanFindConfigView;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the free scan found ("scanFindBeansJson"): the user ticks the ones to add. Devices
 * already activated (types 1 and 8) are bound together; any other type starts its own pairing.
 * Leaving resets the activated devices that were not added.
 */
public class ScanConfigFindDeviceActivity extends BaseActivity implements IScanFindConfigView {
    private ScanConfigDevicePresenter mPresenter;
    /**
     * Holds every found device, ticked or not; next() and onDestroy both read the selection from
     * these beans.
     */
    private final List<DeviceScanConfigBean> mBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_scan_choose);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mBeans.addAll(JSONObject.parseArray(getIntent().getStringExtra("scanFindBeansJson"), DeviceScanConfigBean.class));
        mPresenter = new ScanConfigDevicePresenter(this, this);
        mPresenter.setScanedDevBeans(mBeans);
        LinearLayout list = findViewById(R.id.config_scan_choose_list);
        for (DeviceScanConfigBean bean : mBeans) {
            CheckBox row = (CheckBox) getLayoutInflater().inflate(R.layout.config_item_scan_find_device, list, false);
            row.setText(bean.getDeviceConfigName());
            // A tick only flips the bean's selected flag; nothing is paired until the next button
            // is pressed.
            row.setOnCheckedChangeListener((v, checked) -> bean.setSelected(checked));
            list.addView(row);
        }
        findViewById(R.id.config_scan_choose_next).setOnClickListener(v -> next());
    }

    private void next() {
        List<DeviceScanConfigBean> chosen = new ArrayList<>();
        // Starts true and is AND-ed for each ticked device, so it stays true only if every ticked
        // device is type 1 or 8; for example, ticked types {1, 8} keep it true, while {1, 2} make
        // it false.
        boolean activated = true;
        for (DeviceScanConfigBean bean : mBeans) {
            if (bean.isSelected()) {
                chosen.add(bean);
                activated &= bean.getDeviceType() == 1 || bean.getDeviceType() == 8;
            }
        }
        // With nothing ticked, activated would still be true, so this return stops an empty choice
        // from starting a bind.
        if (chosen.isEmpty()) {
            return;
        }
        if (activated) {
            // The loading indicator stays up until the presenter calls this view's hideLoading.
            ProgressUtil.showLoading(this, R.string.loading);
            mPresenter.bindNewConfigDevs(mBeans);
            return;
        }
        // If any ticked device needs its own pairing, only the first ticked device in list order
        // is started; for example, with a type 2 device and a type 6 device ticked, only the one
        // listed first starts.
        DeviceScanConfigBean bean = chosen.get(0);
        switch (bean.getDeviceType()) {
            case 2:
                mPresenter.startBleConfig(bean);
                break;
            case 3:
                mPresenter.gotoBindGatewayDeviceActivity(bean);
                break;
            case 4:
                mPresenter.startGwMeshConfig(bean);
                break;
            case 5:
            case 7:
                String meshType = bean.getDeviceType() == 7 ? "sigmesh" : "bluemesh";
                // For the mesh types 5 and 7, configStatus 4097 starts sub-device pairing, and any
                // other status shows that device's result instead.
                if (bean.getConfigStatus() == 4097) {
                    mPresenter.startSubMeshConfig(bean, meshType);
                } else {
                    mPresenter.showSubMeshResult(bean, meshType);
                }
                break;
            case 6:
                mPresenter.startBleWifiConfig(bean);
                break;
            // The first ticked device can be type 1 or 8 when it is mixed with other types; then,
            // as for any unlisted type, nothing starts.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A flow that returns no result intent is ignored entirely, even for request 2049, whose
        // result code is checked below.
        if (data == null) {
            return;
        }
        // config_id is read for every result, but only requests 2048 and 2049 use it; request 2046
        // reads configId instead.
        String configId = data.getStringExtra("config_id");
        switch (requestCode) {
            case 2046:
                // These are the keys that FreeScanGatewayBindFragment.showConfigStatus puts; a
                // missing configStatus counts as false.
                mPresenter.onGatewayConfigResult(data.getStringExtra("configId"), data.getBooleanExtra("configStatus", false));
                break;
            case 2047:
                String devId = data.getStringExtra("key_deviceId");
                // A non-empty device id means success. If the id is empty, the error code
                // DEVICE_ALREADY_BIND passes on the error details, and any other outcome is a
                // failure reported with an empty id and an empty name.
                if (!TextUtils.isEmpty(devId)) {
                    mPresenter.onBleConfigResult(data.getStringExtra("key_uuid"), devId, data.getStringExtra("key_deviceName"), true);
                } else if (TextUtils.equals(data.getStringExtra("key_error_code"), "DEVICE_ALREADY_BIND")) {
                    mPresenter.onBleConfigHasBindResult(data.getStringExtra("key_uuid"), data.getStringExtra("key_error_code"),
                            data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_devId"),
                            data.getStringExtra("key_error_iconUrl"), data.getStringExtra("key_error_name"));
                } else {
                    mPresenter.onBleConfigResult(data.getStringExtra("key_uuid"), "", "", false);
                }
                break;
            case 2048:
                // success_data is parsed as a JSON array of strings, and config_data is passed on
                // unparsed.
                mPresenter.onMeshSubConfigResult(configId, JSONObject.parseArray(data.getStringExtra("success_data"), String.class),
                        data.getStringExtra("config_data"));
                break;
            case 2049:
                String meshDevId = data.getStringExtra("devId");
                // Success needs both RESULT_OK and a non-empty devId; the third argument is always
                // empty.
                mPresenter.onMeshGatewayConfigResult(configId, meshDevId, "", resultCode == RESULT_OK && !TextUtils.isEmpty(meshDevId));
                break;
            default:
                break;
        }
    }

    /** The activated devices that were not added are reset, the sub-devices removed. */
    @Override
    protected void onDestroy() {
        List<String> tokens = new ArrayList<>();
        List<String> devIds = new ArrayList<>();
        List<String> subDevIds = new ArrayList<>();
        for (DeviceScanConfigBean bean : mBeans) {
            DeviceBean dev = bean.getDeviceBean();
            // Ticked devices and devices without a DeviceBean are left alone.
            if (bean.isSelected() || dev == null) {
                continue;
            }
            // A type 8 device or a Zigbee sub-device is removed rather than reset. Any other
            // device is reset only if it has an active token, and is otherwise left as it is.
            if (bean.getDeviceType() == 8 || dev.isZigBeeSubDev()) {
                subDevIds.add(dev.getDevId());
            } else if (bean.getActiveTokenBean() != null) {
                tokens.add(bean.getActiveTokenBean().getToken());
                // The token and the device id are added together, so index i of each list refers
                // to the same device.
                devIds.add(dev.getDevId());
            }
        }
        // resetDevice is called only when there is something to reset, while removeDevList is
        // called even with an empty list.
        if (!devIds.isEmpty()) {
            mPresenter.resetDevice(tokens, devIds);
        }
        mPresenter.removeDevList(subDevIds);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }
}

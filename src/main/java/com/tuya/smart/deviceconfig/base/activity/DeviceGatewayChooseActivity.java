/*
 * Picks which gateway list to load from the config-type extra and shows the gateway names in a
 * text list. A tapped position is mapped back to a device id through mGateways. The static
 * openSubDeviceConfig chooses between the two sub-device flows by a global interaction flag, and
 * any activity with a presenter can call it.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.adapter.TextAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.presenter.DeviceActivedGatewayPresenter;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.sub.activity.kotlin.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.deviceconfig.wired.view.IDeviceGatewayView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways of the home a sub-device can be paired through (extra "extra_device_config_type":
 * Zigbee or 433 sub-device). A gateway picked opens the sub-device search (new interaction) or
 * the sub-device pairing flow.
 */
public class DeviceGatewayChooseActivity extends BaseActivity implements IDeviceGatewayView {
    /**
     * Kept in the same order as the names shown, so a row's position picks the matching gateway.
     */
    private final List<DeviceBean> mGateways = new ArrayList<>();
    private DeviceActivedGatewayPresenter mPresenter;
    private TextAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_gateway_choose);
        initToolbar();
        setTitle(getString(R.string.config_choose_gateway));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_gateway_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TextAdapter<>(this);
        // A tap works only after updateGateWayList has filled mGateways and the adapter from the
        // same list.
        mAdapter.setOnItemClickListener((name, position) -> choose(mGateways.get(position).getDevId()));
        list.setAdapter(mAdapter);
        mPresenter = new DeviceActivedGatewayPresenter(this, this);
        // Only a value equal to SUB433's type loads the 433 gateways; a missing extra, read as 0,
        // or any other value loads the default list.
        if (getIntent().getIntExtra("extra_device_config_type", 0) == ConfigModeEnum.SUB433.getType()) {
            mPresenter.updateActive433GatewayList();
        } else {
            mPresenter.updateActiveGatewayList();
        }
    }

    private void choose(String devId) {
        openSubDeviceConfig(this, mPresenter, devId);
    }

    /** Starts the sub-device pairing through the chosen gateway: the search page or the guided one. */
    public static void openSubDeviceConfig(Activity activity, DeviceActivedGatewayPresenter presenter, String devId) {
        // The global new-interaction flag decides; the presenter is used only on the older path.
        if (ConfigConstant.isIsUseNewInterAction()) {
            SubDeviceConfigSearchActivity.Companion.actionStart(activity, devId);
        } else {
            presenter.gotoSmartGatewayActivity(activity, devId);
        }
    }

    @Override
    public void updateGateWayList(List<DeviceBean> list) {
        mGateways.clear();
        mGateways.addAll(list);
        // The names are built in list order, so they line up with mGateways index by index.
        List<String> names = new ArrayList<>();
        for (DeviceBean gateway : list) {
            names.add(gateway.getName());
        }
        mAdapter.setData(names);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}

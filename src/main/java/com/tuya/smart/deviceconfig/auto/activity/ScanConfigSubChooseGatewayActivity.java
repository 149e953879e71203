/*
 * Builds one row for each qualifying gateway from the current home's device list in the SDK data
 * instance. The row whose id matches the incoming gateway_sub_selected_id is marked selected, and
 * a tap on any row ends the page at once.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The online gateways of the current home; the chosen one goes back (result 100001) as
 * selectedGatewayId and selectedGatewayName, to search for its sub-devices.
 */
public class ScanConfigSubChooseGatewayActivity extends BaseActivity {
    /**
     * This is a custom result code, not RESULT_OK, so the caller has to compare against this
     * value.
     */
    public static final int RESULT_GATEWAY_CHOSEN = 100001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_scan_choose);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // If the extra is absent, the id is null and no gateway that has a device id gets marked.
        String selectedId = getIntent().getStringExtra("gateway_sub_selected_id");
        LinearLayout list = findViewById(R.id.config_scan_choose_list);
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(family.getCurrentHomeId());
        for (DeviceBean gateway : devices) {
            // Both conditions are needed: an offline device with capability 4097, or an online
            // device with any other capability, gets no row.
            if (gateway.getProductBean().getCapability() != 4097 || !gateway.getIsOnline()) {
                continue;
            }
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.config_item_scan_choose, list, false);
            row.setText(gateway.getName());
            row.setSelected(TextUtils.equals(selectedId, gateway.getDevId()));
            // Each listener captures its own loop variable, so every row returns its own gateway's
            // id and name.
            row.setOnClickListener(v -> {
                Intent data = new Intent();
                data.putExtra("selectedGatewayId", gateway.getDevId());
                data.putExtra("selectedGatewayName", gateway.getName());
                setResult(RESULT_GATEWAY_CHOSEN, data);
                finish();
            });
            list.addView(row);
        }
    }
}

/*
 * Lists the networks from one scan taken in onCreate. The tapped network's SSID goes back to the
 * caller under RESULT_WIFI_CHOOSE with RESULT_OK, while leaving without a tap sets no result.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wifi.adapter.WifiChooseAdapter;
import com.tuya.smart.deviceconfig.wifi.utils.Wifi;
import com.tuya.smart.deviceconfig.wifi.utils.WifiScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks around; the chosen one's name goes back as "Result_Wifi_Choose".
 */
public class WifiChooseActivity extends BaseActivity {
    public static final String RESULT_WIFI_CHOOSE = "Result_Wifi_Choose";
    private final List<WifiScanResult> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_wifi_activity_wifi_choose);
        initToolbar();
        setTitle(getString(R.string.wifi_ssid_empty));
        setDisplayHomeAsUpEnabled();
        // Wifi is initialised with the application before scanResult is read.
        Wifi.INSTANCE.init(getApplication());
        // The scan is taken once; the list does not refresh while the page is open.
        mData.addAll(Wifi.INSTANCE.scanResult());
        RecyclerView list = findViewById(R.id.mRvWifiList);
        list.setLayoutManager(new LinearLayoutManager(this));
        WifiChooseAdapter adapter = new WifiChooseAdapter(mData);
        // position indexes mData, the same list the adapter was given.
        adapter.setOnClickListener(position -> {
            Intent data = new Intent();
            data.putExtra(RESULT_WIFI_CHOOSE, mData.get(position).getSsid());
            setResult(Activity.RESULT_OK, data);
            finish();
            // The listener is a Kotlin function returning Unit, so Java code must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        list.setAdapter(adapter);
    }
}

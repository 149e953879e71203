/*
 * Shows a screen that lists the data points of one device as plain text rows. The device is read
 * from the SDK's cached device data, using the id in the devId intent extra.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The data points of the device devId that a scene condition can watch. */
public class DevConditionCreateListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_create_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_condition_list);
        List<String> rows = new ArrayList<>();
        // If no device is found, or the device has no data points, the list simply stays empty.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        if (device != null && device.getDps() != null) {
            for (Map.Entry<String, Object> dp : device.getDps().entrySet()) {
                // Each row joins key and value with ": ", so key 1 with value true gives "1:
                // true". Rows follow the map's iteration order.
                rows.add(dp.getKey() + ": " + dp.getValue());
            }
        }
        ListView list = findViewById(R.id.lv_create_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected String getPageName() {
        // The class name serves as the page name.
        return DevConditionCreateListActivity.class.getName();
    }
}

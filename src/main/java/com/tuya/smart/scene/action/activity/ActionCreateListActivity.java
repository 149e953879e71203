/*
 * Builds a read-only list of plain strings once in onCreate from the launching intent and shows it
 * with a stock one-line adapter. No click handling is attached to the rows.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a scene action can do: with extra_is_group, the chosen areas (chooseAreaIds); otherwise
 * the data points of the device devId.
 */
public class ActionCreateListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_create_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_action_list);
        List<String> rows = new ArrayList<>();
        // The flag defaults to false, so an intent without it takes the device branch.
        if (getIntent().getBooleanExtra("extra_is_group", false)) {
            // The extra is read as a list of any element type; each id is turned to text before
            // parsing.
            List<?> ids = (List<?>) getIntent().getSerializableExtra("chooseAreaIds");
            if (ids != null) {
                for (Object id : ids) {
                    // Each id must be numeric text, e.g. 12 or "12". An area the manager does not
                    // find is shown by its id instead of a name.
                    AreaBean area = TuyaLightingKitSDK.getInstance().getAreaManager().foundAreaBeanById(Long.parseLong(String.valueOf(id)));
                    rows.add(area == null ? String.valueOf(id) : area.getName());
                }
            }
        } else {
            // If no device is found, or it has no data points, the list stays empty.
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
            if (device != null && device.getDps() != null) {
                for (Map.Entry<String, Object> dp : device.getDps().entrySet()) {
                    // Each row is key and value, e.g. data point 1 holding true shows "1: true".
                    // The order follows the map's iteration.
                    rows.add(dp.getKey() + ": " + dp.getValue());
                }
            }
        }
        ListView list = findViewById(R.id.lv_create_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected String getPageName() {
        // The page name is the class's fully qualified name.
        return ActionCreateListActivity.class.getName();
    }
}

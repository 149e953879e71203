/*
 * Drives the mesh add dialog through one ordered path. The test seeds two scanned classic-mesh
 * devices and opens the dialog through the meshDialogConfig route. It lets a first pass run,
 * clears the second device's failCode and taps that row's visible action, then presses done.
 * Finally it checks the result intent, the stored device rows and the device-info callbacks. The
 * store, the registered status listener and the one dialog activity carry state from step to step,
 * so the steps must run in the order written.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceDialogActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the free scan's mesh add dialog adds the scanned devices, retries a failed one, returns. */
@RunWith(RobolectricTestRunner.class)
public class MeshDialogConfigTest {
    /**
     * Appends a meshDevices array to the shared seed by replacing its final closing brace; only
     * the second row carries a failCode, which the test removes before the retry.
     */
    private static final String SEED = MeshTestSupport.SEED.replaceFirst("\\}$", ",\"meshDevices\":["
            + "{\"mac\":\"aa:bb:cc:dd:ee:02\",\"name\":\"Bulb\",\"productId\":\"pm2\",\"category\":\"1001\"},"
            + "{\"mac\":\"aa:bb:cc:dd:ee:03\",\"name\":\"Strip\",\"productId\":\"pm3\",\"category\":\"1001\",\"failCode\":\"20019\"}]}");

    @Test
    public void addsRetriesAndReturnsTheResult() {
        StandInStore.seed(SEED);
        // Collects each devId passed to onDevInfoUpdate, in call order, so the list can be
        // compared with success_data at the end.
        List<String> told = new ArrayList<>();
        AbsDeviceService devices = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        devices.registerClientStatusListener(new OnDeviceStatusListener() {
            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                told.add(devId);
            }

            @Override
            public void onDpUpdate(String devId, String dps) {
            }
        }, null);
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("config_id", "cfg1");
        // The data extra is a JSON array of JSON strings, one per scanned device, each keyed by
        // macAdress.
        bundle.putString("data", JSON.toJSONString(new String[]{
                "{\"macAdress\":\"aa:bb:cc:dd:ee:02\"}", "{\"macAdress\":\"aa:bb:cc:dd:ee:03\"}"}));
        bundle.putInt("type", 0);
        bundle.putString("mesh_type", "bluemesh");
        UrlRouter.execute(UrlRouter.makeBuilder(scan, "meshDialogConfig", bundle).setRequestCode(2048));
        // Under Robolectric a started activity is only recorded, so the intent is read back from
        // the scan activity and the dialog is built from it below.
        Intent started = Shadows.shadowOf(scan).getNextStartedActivity();

        ActivityController<AddMeshDeviceDialogActivity> dialog = Robolectric.buildActivity(AddMeshDeviceDialogActivity.class, started).setup();
        MeshTestSupport.idle(3);
        RecyclerView rows = dialog.get().findViewById(R.id.rv_add_device);
        // A RecyclerView has no child views until it is measured and laid out, so a 1000 by 1000
        // pass is forced before rows are searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());

        StandInStore.get().find("meshDevices", "mac", "aa:bb:cc:dd:ee:03").remove("failCode");
        View retry = null;
        // Keeps the last row whose action view is visible; if none is visible, retry stays null
        // and the click below throws.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View action = rows.getChildAt(i).findViewById(R.id.tv_add_device_action);
            if (action.getVisibility() == View.VISIBLE) {
                retry = action;
            }
        }
        retry.performClick();
        MeshTestSupport.idle(3);
        dialog.get().findViewById(R.id.btn_add_device_done).performClick();

        Intent result = Shadows.shadowOf(dialog.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog.get()).getResultCode());
        assertEquals("cfg1", result.getStringExtra("config_id"));
        List<String> added = JSON.parseArray(result.getStringExtra("success_data"), String.class);
        assertEquals(2, added.size());
        JSONArray config = JSON.parseArray(result.getStringExtra("config_data"));
        assertEquals(2, config.size());
        JSONObject strip = StandInStore.get().find("devices", "name", "Strip");
        assertTrue(added.contains(strip.getString("devId")));
        assertEquals("m1", strip.getString("meshId"));
        // Every added id was also reported to the listener, in the same order as success_data.
        assertEquals(added, told);
    }
}

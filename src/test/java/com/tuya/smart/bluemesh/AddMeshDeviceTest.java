/*
 * Goes from the BLE scan page to the mesh add page and on to the connected-device list, checking
 * the store at each step. A mesh is made for home 1 and both seeded mesh devices are stored under
 * it. Renaming the first device through its row's dialog updates its stored name. Tapping done
 * starts the device list with both devices and closes the add page. A plain Activity is the
 * starting point for routing to the scan page.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** Job 2: mesh devices found by the BLE scan are added to a mesh made for the home, renamed, then listed. */
@RunWith(RobolectricTestRunner.class)
public class AddMeshDeviceTest {
    @Test
    public void makesTheMeshAddsRenamesAndFinishesToTheDeviceList() throws Exception {
        // Home 1 is the home the created mesh is later looked up by; the two mesh devices are what
        // the scan should hear.
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"Home\"}],\"meshDevices\":["
                + "{\"mac\":\"aa:bb:cc:dd:ee:02\",\"name\":\"Bulb\",\"productId\":\"pm2\",\"category\":\"1001\"},"
                + "{\"mac\":\"aa:bb:cc:dd:ee:03\",\"name\":\"Strip\",\"productId\":\"pm3\",\"category\":\"1001\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Permission, Bluetooth and GPS are enabled before routing, so the scan page opens with
        // all of them on.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UrlRouter.execute(UrlRouter.makeBuilder(home, "bleScan"));
        BLEScanActivity scan = Robolectric.buildActivity(BLEScanActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // Three one-second rounds with short real sleeps give the scan time to report the seeded
        // devices before the list is read.
        for (int i = 0; i < 3; i++) {
            MeshTestSupport.idle(1);
            Thread.sleep(50);
        }
        MeshTestSupport.idle(0);
        // the scan page lists the classic mesh devices heard in one row, which adds them together
        RecyclerView found = scan.findViewById(com.tuya.bleconfig.R.id.ble_scan_list);
        // Laying the list out creates its view holders, so position 0 has a row to click.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = Shadows.shadowOf(scan).getNextStartedActivity();

        AddMeshDeviceActivity page = Robolectric.buildActivity(AddMeshDeviceActivity.class, started).setup().get();
        // Three seconds let the add page create the mesh and add both devices before the store is
        // checked.
        MeshTestSupport.idle(3);
        // The mesh id is only known once the page has made the mesh, so the mesh is found by home
        // id and the devices are counted by its mesh id.
        JSONObject mesh = StandInStore.get().find("meshes", "homeId", 1);
        assertEquals(2, StandInStore.get().where("devices", "meshId", mesh.getString("meshId")).size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_add_device_done).getVisibility());

        RecyclerView rows = page.findViewById(R.id.rv_add_device);
        // Exact specs give the list a real size, so its first child exists to receive the action
        // tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.tv_add_device_action).performClick();
        ((EditText) MeshTestSupport.topDialog().findViewById(com.tuya.smart.uispecs.R.id.et_content)).setText("Desk bulb");
        MeshTestSupport.confirmDialog();
        assertEquals("Desk bulb", StandInStore.get().find("devices", "mac", "aa:bb:cc:dd:ee:02").getString("name"));

        page.findViewById(R.id.btn_add_device_done).performClick();
        // Six seconds let the done step finish before the started device-list page is read.
        MeshTestSupport.idle(6);
        Intent list = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ConnectedDevicesActivity.class.getName(), list.getComponent().getClassName());
        // The device list travels as a JSON array string in the devicelist extra.
        List<JSONObject> devices = JSON.parseArray(list.getStringExtra("devicelist"), JSONObject.class);
        assertEquals(2, devices.size());
        assertTrue(page.isFinishing());
    }
}

/*
 * Opens the BLE scan page the way the app routes to it. It checks that two seeded advertising
 * devices each appear once, however many scan rounds pass. It also checks that tapping the
 * Wi-Fi-capable one routes it onward with its uuid and a true 5G flag. The openScanPage and
 * awaitRows helpers are reused by other tests in the package to reach the same page.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleScanTest {
    /**
     * The two devices differ in configType. The tests locate a row by the device id shown in it,
     * since they do not rely on the order of the list.
     */
    static final String SEED = "{\"bleDevices\":["
            + "{\"uuid\":\"lamp01\",\"name\":\"Lamp\",\"mac\":\"AA:01\",\"productId\":\"p1\",\"provider\":\"single_ble\",\"configType\":\"config_type_single\"},"
            + "{\"uuid\":\"plug02\",\"name\":\"Plug\",\"mac\":\"AA:02\",\"productId\":\"p2\",\"provider\":\"single_ble\",\"configType\":\"config_type_wifi\",\"flag\":1}]}";

    /** The scan page as the app opens it for "bleScan", with Bluetooth, location and GPS on. */
    static BLEScanActivity openScanPage() {
        Context app = RuntimeEnvironment.getApplication();
        // These settings are applied before the page is built, so they are already in place when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Routing the bleScan target from a real activity produces the intent used to build the
        // page, so the route itself is exercised too.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "bleScan"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BLEScanActivity.class, intent).setup().get();
    }

    static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        // Polls at most 100 times with 20 ms sleeps (about two seconds), idling the main looper
        // each time. It stops early once the adapter has the requested rows. It never fails by
        // itself, leaving a missing row to the caller's assertion.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < rows; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle delivers anything posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanListsEachSeededDeviceOnceAndHandsTheWifiOneOn() throws Exception {
        StandInStore.seed(SEED);
        List<Bundle> routed = new ArrayList<>();
        // This module only records the bundle routed to wifi_ble_normal_config instead of opening
        // a page, so the handed-over extras can be checked.
        UrlRouter.register("wifi_ble_normal_config", new ModuleApp() {
            public void route(Context context, String target, Bundle bundle, int requestCode) {
                routed.add(bundle);
            }
        });
        BLEScanActivity page = openScanPage();
        RecyclerView list = page.findViewById(R.id.ble_scan_list);
        awaitRows(list, 2);
        // three more advertising rounds add no row
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());

        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The plug's position is read from the shown devices because either device may come first.
        int plug = page.getShowScanDevice().get(0).getId().equals("plug02") ? 0 : 1;
        list.findViewHolderForAdapterPosition(plug).itemView.performClick();
        assertEquals("plug02", routed.get(0).getString("key_uuid"));
        assertTrue(routed.get(0).getBoolean("key_support_5G"));
    }
}

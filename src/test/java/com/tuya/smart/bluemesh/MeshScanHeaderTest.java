/*
 * Gets the mesh scan header view from MeshServiceManager for a plain activity and checks its two
 * start states. With Bluetooth on, it shows scanning, then the scanned state with a dialog that
 * offers the found device and leads to the bleScan route. With Bluetooth off, it goes straight to
 * the scanned state without searching. Each test seeds its own store.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.base.action.MeshServiceManager;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the mesh scan header the mesh service gives the add-device page. */
@RunWith(RobolectricTestRunner.class)
public class MeshScanHeaderTest {
    private Activity page;

    /**
     * Every test starts from a phone with BLE support, Bluetooth on, GPS location on and both
     * location permissions granted; a test switches off only the condition it checks.
     */
    @Before
    public void phone() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(page.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(page.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The header is inflated into a fresh parent with attach false, and a null manager or view
     * fails the test here.
     */
    private View header() {
        IBlueMeshViewManager manager = MeshServiceManager.getBlueMeshViewManager(page);
        assertNotNull(manager);
        View view = manager.getView(LayoutInflater.from(page), new FrameLayout(page), false);
        assertNotNull(view);
        return view;
    }

    @Test
    public void scanFindsWaitingDevicesAndOpensTheBleScan() {
        StandInStore.seed(MeshTestSupport.SEED.replaceFirst("\\}$",
                ",\"meshDevices\":[{\"mac\":\"aa:bb:cc:dd:ee:02\",\"name\":\"Bulb\",\"productId\":\"pm2\",\"category\":\"1001\"}]}"));
        View view = header();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_mesh_scaning).getVisibility());
        // Nine seconds of looper time let the scan find the seeded Bulb.
        MeshTestSupport.idle(9);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_mesh_scanned).getVisibility());
        assertTrue(MeshTestSupport.dialogText().contains(page.getString(R.string.ty_mesh_ble_discover_device)));
        MeshTestSupport.confirmDialog();
        // The router records the route the confirmed dialog asked for as its last target.
        assertEquals("bleScan", UrlRouter.getLastTarget());
    }

    @Test
    public void bluetoothOffShowsTheScanButtonWithoutSearching() {
        StandInStore.seed(MeshTestSupport.SEED);
        // Only Bluetooth is switched off; the other conditions set in phone stay in place.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        View view = header();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_mesh_scanned).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_mesh_scaning).getVisibility());
    }
}

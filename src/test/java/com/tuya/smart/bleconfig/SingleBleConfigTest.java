/*
 * Pairs the single-mode lamp from the scan page and checks what the pairing page returns. On
 * success it returns a new device id whose record carries the lamp's uuid. If the lamp is already
 * bound in another home, it returns no id, only the other device's id, which the scan page
 * forwards to a result page showing one row. Two more tests open the pairing page directly: one
 * checks that back asks before stopping, the other that recreating the page keeps one fragment.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.bleconfig.activity.BleConfigSuccessActivity;
import com.tuya.smart.bleconfig.activity.SingleBleConfigActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A single BLE device paired from the scan page ("single_ble_config"), and the result page. */
@RunWith(RobolectricTestRunner.class)
public class SingleBleConfigTest {
    /**
     * Set by pairLamp and read later, because receiveResult needs the same intent the scan page
     * started so it can match the request.
     */
    private Intent request;

    /** Taps the lamp on the scan page and runs the pairing page it opens until it finishes. */
    private Intent pairLamp(BLEScanActivity scan) throws Exception {
        RecyclerView list = scan.findViewById(R.id.ble_scan_list);
        // Both seeded devices must be listed before the tap, or the position chosen below could
        // point at a row that does not exist yet.
        BleScanTest.awaitRows(list, 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int lamp = scan.getShowScanDevice().get(0).getId().equals("lamp01") ? 0 : 1;
        list.findViewHolderForAdapterPosition(lamp).itemView.performClick();
        // The pairing intent is taken from the application's queue of started activities.
        request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleBleConfigActivity.class.getName(), request.getComponent().getClassName());
        SingleBleConfigActivity page = Robolectric.buildActivity(SingleBleConfigActivity.class, request).setup().get();
        // Four seconds of looper time let pairing complete; the page then sets RESULT_OK with its
        // result intent and closes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    @Test
    public void lampIsPairedAndItsIdGoesBack() throws Exception {
        StandInStore.seed(BleScanTest.SEED);
        Intent result = pairLamp(BleScanTest.openScanPage());
        String devId = result.getStringExtra("key_deviceId");
        assertEquals("lamp01", StandInStore.get().find("devices", "devId", devId).getString("uuid"));
        assertEquals("lamp01", result.getStringExtra("key_uuid"));
        assertEquals("Lamp", result.getStringExtra("key_deviceName"));
    }

    @Test
    public void lampBoundElsewhereShowsOnTheResultPage() throws Exception {
        // The only ]} in the scan seed is its end, so this replace appends a devices array holding
        // an existing device with the lamp's uuid in home 9.
        StandInStore.seed(BleScanTest.SEED.replace("]}", "],\"devices\":[{\"devId\":\"old1\",\"uuid\":\"lamp01\",\"name\":\"Old lamp\",\"homeId\":9}]}"));
        BLEScanActivity scan = BleScanTest.openScanPage();
        Intent result = pairLamp(scan);
        assertNull(result.getStringExtra("key_deviceId"));
        assertEquals("old1", result.getStringExtra("key_error_devId"));
        // The scan page hands the error on to the result page.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, result);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleConfigSuccessActivity.class.getName(), success.getComponent().getClassName());
        BleConfigSuccessActivity page = Robolectric.buildActivity(BleConfigSuccessActivity.class, success).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = page.findViewById(com.tuya.smart.deviceconfig.R.id.rv_bind_success);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void backDuringPairingAsksAndStopsIt() {
        StandInStore.seed(BleScanTest.SEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleBleConfigActivity.class).putExtra("key_uuid", "lamp01");
        SingleBleConfigActivity page = Robolectric.buildActivity(SingleBleConfigActivity.class, intent).setup().get();
        // The first back press only opens a confirmation dialog, so the page must still be open.
        page.onBackPressed();
        assertTrue(!page.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.tuya.smart.uispecs.R.id.uispecs_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        // No device record with the lamp's uuid remains, so the stopped pairing bound nothing.
        assertTrue(StandInStore.get().where("devices", "uuid", "lamp01").isEmpty());
    }

    @Test
    public void rotatingDuringPairingKeepsOnePairingPage() {
        StandInStore.seed(BleScanTest.SEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleBleConfigActivity.class).putExtra("key_uuid", "lamp01");
        // recreate() goes through a configuration change such as a rotation; a page that added its
        // fragment again on recreation would hold two.
        SingleBleConfigActivity page = Robolectric.buildActivity(SingleBleConfigActivity.class, intent).setup().recreate().get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }
}

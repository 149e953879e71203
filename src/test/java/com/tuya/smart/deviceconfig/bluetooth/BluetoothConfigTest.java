/*
 * Follows the Bluetooth path from the catalogue. The store is seeded with one category holding one
 * BLE type, and the route opens the catalogue. Clicking the type must open the Bluetooth tips
 * page, whose option button starts BLEScanActivity and finishes the tips page. Pages here are
 * built directly and are not destroyed afterwards.
 */
package com.tuya.smart.deviceconfig.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConfigTest {
    @Test
    public void bluetoothTypeOfTheCatalogueOpensTheTipsWhoseNextOpensTheBleScan() {
        // One home and a Lights category with a single "BLE" tag holding one type with linkModes
        // [7].
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"Office\",\"admin\":true}],"
                + "\"categories\":[{\"name\":\"Lights\",\"tags\":[{\"tagName\":\"BLE\",\"items\":["
                + "{\"name\":\"BLE lamp\",\"linkModes\":[7]}]}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device"));
        ConfigAllDMSActivity catalogue = Robolectric.buildActivity(ConfigAllDMSActivity.class, nextStarted()).setup().get();
        // Five idle passes let the catalogue's chained loading finish before the list is read.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        RecyclerView types = catalogue.findViewById(R.id.rv_config_right);
        // Robolectric creates no RecyclerView rows until the view is measured and laid out, so a
        // 1000x2000 layout is forced here.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        // Child 1 is the row the test expects to be the BLE type; the assertion below checks the
        // page it opens.
        types.getChildAt(1).performClick();
        Intent tipsIntent = nextStarted();
        assertEquals(DeviceBluetoothConfigActivity.class.getName(), tipsIntent.getComponent().getClassName());

        DeviceBluetoothConfigActivity tips = Robolectric.buildActivity(DeviceBluetoothConfigActivity.class, tipsIntent).setup().get();
        tips.findViewById(R.id.status_light_option).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BLEScanActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tips page finishes as it starts the BLE scan.
        assertTrue(tips.isFinishing());
    }

    private static Intent nextStarted() {
        // Pops the oldest started intent, or returns null if none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

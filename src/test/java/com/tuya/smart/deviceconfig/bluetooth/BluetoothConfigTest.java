package com.tuya.smart.deviceconfig.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tuya.smart.bleconfig.activity.BLEScanActivity;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConfigTest {
    @Test
    public void nextOnTheBluetoothTipsOpensTheBleScanAndCloses() {
        StandInStore.seed("{}");
        DeviceBluetoothConfigActivity tips = Robolectric.buildActivity(DeviceBluetoothConfigActivity.class).setup().get();
        tips.findViewById(R.id.status_light_option).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BLEScanActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tips.isFinishing());
    }
}

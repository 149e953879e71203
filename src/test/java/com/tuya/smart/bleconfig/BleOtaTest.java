/*
 * Drives a BLE device's firmware upgrade through the UI. The device is seeded at 1.0.0, with a
 * firmware record at 1.2.0 for its product. The first test opens the device's more-settings panel,
 * taps the firmware row and builds the page that tap started. It then taps that page's button and
 * runs the main looper until the device reports the new version and the page finishes. The second
 * test seeds the device already at 1.2.0 and checks that the upgrade check starts no page.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draleria.smart.MainActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BLEOTAActivity;
import com.tuya.smart.bleconfig.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleOtaTest {
    /**
     * Kept as its own constant so the model test in this package can replace it inside SEED and
     * get a mismatching checksum.
     */
    static final String MD5 = "QE3MypaKCGx1AU9M1TosJQ==";
    static final String SEED = "{\"devices\":[{\"devId\":\"d1\",\"uuid\":\"u1\",\"productId\":\"p1\",\"version\":\"1.0.0\",\"isLocalOnline\":true,\"communicationType\":\"ble\"}],"
            + "\"firmware\":[{\"productId\":\"p1\",\"type\":0,\"version\":\"1.2.0\",\"url\":\"standin://fw/p1\",\"typeDesc\":\"BLE module\",\"desc\":\"Faster pairing\",\"fileSize\":14,"
            + "\"md5\":\"QE3MypaKCGx1AU9M1TosJQ==\",\"content\":\"ZmlybXdhcmUgMS4yLjA=\"}]}";

    @Test
    public void checkOpensTheUpgradePageWhichFlashesTheNewFirmware() {
        StandInStore.seed(SEED);
        Intent more = new Intent(RuntimeEnvironment.getApplication(), PanelMoreActivity.class).putExtra(PanelMoreActivity.EXTRA_DEV_ID, "d1");
        PanelMoreActivity main = Robolectric.buildActivity(PanelMoreActivity.class, more).setup().get();
        // Idling lets the panel's startup work posted to the main looper finish before the
        // firmware row is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(com.tuya.smart.panel.R.id.tv_panel_more_firmware).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BLEOTAActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the started intent itself, so it receives whatever extras the
        // panel put on it.
        ActivityController<BLEOTAActivity> page = Robolectric.buildActivity(BLEOTAActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        BLEOTAActivity ota = page.get();
        assertTrue(((TextView) ota.findViewById(R.id.ble_ota_subtitle)).getText().toString().endsWith("V1.2.0"));
        ota.findViewById(R.id.ble_ota_button).performClick();
        assertEquals("Upgrading to: V1.2.0", ((TextView) ota.findViewById(R.id.ble_ota_subtitle)).getText().toString());
        // Three seconds of looper time run the delayed upgrade steps; afterwards the device
        // reports the new version and the page has closed itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("1.2.0", TuyaHomeSdk.getDataInstance().getDeviceBean("d1").getVersion());
        assertTrue(ota.isFinishing());
    }

    @Test
    public void upToDateDeviceShowsItsVersionInsteadOfThePage() {
        // Only the device record contains version 1.0.0, so this replace raises just the device to
        // match the offered firmware, leaving nothing newer.
        StandInStore.seed(SEED.replace("\"version\":\"1.0.0\"", "\"version\":\"1.2.0\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new FirmwareUpgradeBLEPresenter(main, "d1").upgradeCheck();
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}

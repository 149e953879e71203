/*
 * Opens a lamp's more-settings panel and runs the firmware check from it against the seeded
 * firmware row. One test runs a full upgrade that must store the new version. Another tries two
 * faults that must leave the lamp's firmware untouched. A third empties the firmware table and
 * expects the up-to-date message. Each case starts from a fresh seed, and dialogs are read and
 * confirmed through MeshTestSupport.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: a mesh lamp's firmware is checked, downloaded, verified and installed from its panel. */
@RunWith(RobolectricTestRunner.class)
public class MeshFirmwareUpgradeTest {
    @Before
    public void seed() {
        StandInStore.seed(MeshTestSupport.SEED);
    }

    /**
     * Builds the panel for devId d1 and idles the main looper once, so work posted during setup
     * has run before the caller clicks.
     */
    private PanelMoreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelMoreActivity.class)
                .putExtra(PanelMoreActivity.EXTRA_DEV_ID, "d1");
        PanelMoreActivity activity = Robolectric.buildActivity(PanelMoreActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void upgradeFromThePanelInstallsTheNewFirmware() {
        PanelMoreActivity activity = open();
        activity.findViewById(R.id.tv_panel_more_firmware).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MeshTestSupport.dialogText(), MeshTestSupport.dialogText().contains("Faster lamp"));

        MeshTestSupport.confirmDialog();
        MeshTestSupport.idle(10);

        JSONObject lamp = StandInStore.get().find("devices", "devId", "d1");
        // The firmware object maps key 1, the seeded row's type, to the installed version.
        assertEquals("1.1", lamp.getJSONObject("firmware").getString("1"));
        assertTrue(MeshTestSupport.dialogText().contains(activity.getString(R.string.upgrade_success)));
    }

    @Test
    public void aRefusedPackageOrAFailingDeviceKeepsTheFirmware() {
        // Each pair names a field put on the pm1 firmware row, either a replacement content value
        // or a failCode; the store is reseeded each pass, so one fault never carries into the
        // next.
        for (String[] fault : new String[][]{{"content", "CQkJCQ=="}, {"failCode", "-20"}}) {
            StandInStore.seed(MeshTestSupport.SEED);
            StandInStore.get().find("firmware", "productId", "pm1").put(fault[0], fault[1]);
            PanelMoreActivity activity = open();
            activity.findViewById(R.id.tv_panel_more_firmware).performClick();
            ShadowLooper.idleMainLooper();
            MeshTestSupport.confirmDialog();
            MeshTestSupport.idle(10);

            // The fault's field name is the assertion message, so a failure names the case that
            // broke; the lamp must end with no firmware object at all.
            assertEquals(fault[0], null, StandInStore.get().find("devices", "devId", "d1").getJSONObject("firmware"));
            assertEquals("1.0", StandInStore.get().find("devices", "devId", "d1").getString("version"));
        }
    }

    @Test
    public void aLampWithNoFirmwareIsToldItIsUpToDate() {
        // The @Before seed has already run, so clearing the firmware table leaves the lamp with no
        // offered update.
        StandInStore.get().table("firmware").clear();
        PanelMoreActivity activity = open();
        activity.findViewById(R.id.tv_panel_more_firmware).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MeshTestSupport.dialogText().contains(activity.getString(R.string.firmware_no_update_one)));
    }
}

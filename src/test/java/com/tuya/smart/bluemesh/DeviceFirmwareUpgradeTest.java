/*
 * Opens the more-settings panel for a seeded, online Wi-Fi plug at 1.0.0 whose product offers
 * firmware 1.1.0; only the firmware's upgradeType changes. With type 0, the panel shows a dialog
 * on opening whose confirm upgrades the device and reports success. With type 3, the firmware row
 * leads to the upgrade page, whose button upgrades the device and then shows that nothing is left
 * to update. With type 2, cancelling the opening dialog closes the panel and keeps 1.0.0.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.newota.activity.FirmwareUpgradeActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: a Wi-Fi device's firmware, offered on opening its panel and on the upgrade page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareUpgradeTest {
    /**
     * Builds one home, one device in it and one firmware record for that device's product;
     * upgradeType is the only part that differs between tests.
     */
    private static String seed(int upgradeType) {
        return "{\"homes\":[{\"homeId\":1,\"name\":\"Home\"}],"
                + "\"devices\":[{\"devId\":\"w1\",\"name\":\"Plug\",\"productId\":\"pw1\",\"category\":\"cz\",\"homeId\":1,\"isOnline\":true,\"version\":\"1.0.0\"}],"
                + "\"firmware\":[{\"productId\":\"pw1\",\"type\":0,\"typeDesc\":\"Wi-Fi\",\"version\":\"1.1.0\",\"desc\":\"Safer plug\","
                + "\"upgradeType\":" + upgradeType + "}]}";
    }

    private static PanelMoreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelMoreActivity.class)
                .putExtra(PanelMoreActivity.EXTRA_DEV_ID, "w1");
        PanelMoreActivity activity = Robolectric.buildActivity(PanelMoreActivity.class, intent).setup().get();
        // Idling runs the panel's startup work, so a dialog offered on opening is already showing
        // when this returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void offeredOnOpeningThenUpgradedWithProgress() {
        StandInStore.seed(seed(0));
        open();
        assertTrue(MeshTestSupport.dialogText().contains("Safer plug"));
        MeshTestSupport.confirmDialog();
        // Five seconds let the upgrade complete, so the stored version and the success dialog can
        // be checked.
        MeshTestSupport.idle(5);
        assertEquals("1.1.0", StandInStore.get().find("devices", "devId", "w1").getString("version"));
        assertTrue(MeshTestSupport.dialogText().contains(
                RuntimeEnvironment.getApplication().getString(R.string.firmware_upgrade_success)));
    }

    @Test
    public void upgradePageFromTheCheck() {
        StandInStore.seed(seed(3));
        PanelMoreActivity panel = open();
        panel.findViewById(R.id.tv_panel_more_firmware).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivity.class.getName(), next.getComponent().getClassName());

        FirmwareUpgradeActivity page = Robolectric.buildActivity(FirmwareUpgradeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btn_ota_operation).performClick();
        // The same five seconds run this upgrade; the page's subtitle then shows the no-update
        // text.
        MeshTestSupport.idle(5);
        assertEquals("1.1.0", StandInStore.get().find("devices", "devId", "w1").getString("version"));
        assertTrue(MeshTestSupport.text(page.findViewById(R.id.tv_ota_subtitle)).contains(page.getString(R.string.ota_no_update)));
    }

    @Test
    public void cancellingAForcedUpgradeLeavesThePanel() {
        StandInStore.seed(seed(2));
        PanelMoreActivity panel = open();
        // The topmost dialog's cancel is tapped. The panel finishing and the unchanged version
        // show that the upgrade did not run.
        MeshTestSupport.topDialog().findViewById(com.tuya.smart.uispecs.R.id.uispecs_dialog_cancel).performClick();
        assertTrue(panel.isFinishing());
        assertEquals("1.0.0", StandInStore.get().find("devices", "devId", "w1").getString("version"));
    }
}

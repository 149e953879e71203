/*
 * Drives a gateway's more page through to sub-device pairing under Robolectric. The page built for
 * device zgw shows the add-child row, and tapping it starts AddChildDevActivity. That activity
 * lists the catalogue items seeded through StandInStore, and tapping the only listed item starts
 * DeviceGWSubConfigActivity with the gateway's id. The seed is written before each test, so every
 * page reads the same home, gateway and three-item catalogue.
 */
package com.tuya.smart.deviceconfig.wired;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.sub.activity.DeviceGWSubConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.AddChildDevActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A gateway's more page lists the sub-device types it takes and pairs the one picked through it. */
@RunWith(RobolectricTestRunner.class)
public class AddChildDevTest {
    /**
     * The catalogue holds three items under one tag, each with its own linkModes and capability
     * values; the third item's capability equals the gateway's own. The test expects only the
     * first item to be listed, so editing these values changes which rows appear.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"devices\":[{\"devId\":\"zgw\",\"name\":\"Zigbee gateway\",\"homeId\":1,\"isOnline\":true,\"capability\":4097}],"
            + "\"categories\":[{\"name\":\"Sensors\",\"tags\":[{\"tagName\":\"Zigbee\",\"items\":["
            + "{\"name\":\"Zigbee sensor\",\"icon\":\"s.png\",\"linkModes\":[3],\"capability\":4096},"
            + "{\"name\":\"433 remote\",\"icon\":\"r.png\",\"linkModes\":[9],\"capability\":16384},"
            + "{\"name\":\"Zigbee gateway\",\"icon\":\"g.png\",\"linkModes\":[8],\"capability\":4097}]}]}]}";

    @Before
    public void seed() {
        StandInStore.seed(SEED);
    }

    /**
     * Pops the next intent the application was asked to start; it returns null when none is
     * queued, so a caller that dereferences it fails with a NullPointerException rather than an
     * assertion.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void zigbeeGatewayPairsAZigbeeSensorThroughItself() {
        Intent more = new Intent(RuntimeEnvironment.getApplication(), PanelMoreActivity.class)
                .putExtra(PanelMoreActivity.EXTRA_DEV_ID, "zgw");
        PanelMoreActivity page = Robolectric.buildActivity(PanelMoreActivity.class, more).setup().get();
        // Runs posted main-thread work so anything the page started while loading is already
        // queued before the queue is cleared.
        ShadowLooper.idleMainLooper();
        // Drops intents started during setup, so the next nextStarted() call returns the one
        // caused by the row click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View row = page.findViewById(R.id.tv_panel_more_add_child);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent open = nextStarted();
        assertEquals(AddChildDevActivity.class.getName(), open.getComponent().getClassName());
        AddChildDevActivity types = Robolectric.buildActivity(AddChildDevActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = types.findViewById(R.id.rv_add_child_list);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // only the Zigbee sub-device type: not the 433 one, not the gateway type
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Zigbee sensor", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        list.getChildAt(0).performClick();
        Intent flow = nextStarted();
        assertEquals(DeviceGWSubConfigActivity.class.getName(), flow.getComponent().getClassName());
        // The gateway id is passed under the lower-case key devid, not under EXTRA_DEV_ID, so the
        // pairing flow knows which gateway to pair through.
        assertEquals("zgw", flow.getStringExtra("devid"));
    }
}

/*
 * Drives the main screen's home tab end to end under Robolectric. Each test first seeds
 * StandInStore with JSON or resets it to empty, then starts MainActivity through start(), then
 * reads views, clicks them and checks either the screen or the store. The store has to be filled
 * before start(), because the activity reads it while it is created and idled. SEED is shared with
 * the other lighting tests, so editing it changes the counts and totals they expect.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.family.lighting.manage.BuildingManageActivity;
import com.tuya.smart.lighting.fragment.EmptyProjectFragment;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * One project holding four areas: Lobby and Office are top-level type 1 areas, Desk sits under
     * Lobby at level 2, and area 14 is a nameless type 2 area. Of the three devices, d2 is the
     * only one seeded offline, and d4 lives in area 14. Only d1 and d2 carry energy values.
     */
    static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true,\"controlMode\":\"remote\"}],"
            + "\"areas\":[{\"areaId\":11,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Lobby\",\"type\":1,\"level\":1,\"quickSwitchStatus\":1},"
            + "{\"areaId\":12,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Office\",\"type\":1,\"level\":1,\"quickSwitchStatus\":1},"
            + "{\"areaId\":13,\"homeId\":1,\"parentAreaId\":11,\"name\":\"Desk\",\"type\":1,\"level\":2,\"quickSwitchStatus\":1},"
            + "{\"areaId\":14,\"homeId\":1,\"parentAreaId\":0,\"name\":\"\",\"type\":2,\"level\":1}],"
            + "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":1,\"areaId\":11,\"category\":\"dj\",\"parentCategory\":\"zm\",\"isOnline\":true,\"energy\":1.5,\"dps\":{\"20\":false,\"22\":500}},"
            + "{\"devId\":\"d2\",\"name\":\"Plug\",\"homeId\":1,\"areaId\":12,\"category\":\"cz\",\"isOnline\":false,\"energy\":2},"
            + "{\"devId\":\"d4\",\"name\":\"Bulb\",\"homeId\":1,\"areaId\":14,\"category\":\"dj\",\"parentCategory\":\"zm\",\"isOnline\":true}]}";

    /**
     * Builds the activity through create, start and resume, then idles the main looper five times.
     * This lets posted work, including work posted by that work, run before the caller inspects
     * any view.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void noProjectShowsEmptyProjectPage() {
        // With an empty store there is no project, so the screen shown is EmptyProjectFragment,
        // which the test reads as the latest Dialog.
        StandInStore.reset();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EmptyProjectFragment);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_operation).getVisibility());
        assertEquals("Log out", ((TextView) dialog.findViewById(R.id.tv_operation2)).getText().toString());
    }

    @Test
    public void seededProjectListsAreasAndSwitchesTheirLights() {
        StandInStore.seed(SEED);
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        // The list adapter must report three rows for the seeded areas.
        assertEquals(3, list.getAdapter().getItemCount());
        // RecyclerView only creates child views during measure and layout, so without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View lobby = list.getChildAt(0);
        assertEquals("Lobby", ((TextView) lobby.findViewById(R.id.tv_area_name)).getText().toString());
        // The device count covers all three seeded devices, and the single abnormal one agrees
        // with d2 being the only device seeded offline.
        assertEquals("3 devices", ((TextView) activity.findViewById(R.id.normal_device_count)).getText().toString());
        assertEquals("1 abnormal", ((TextView) activity.findViewById(R.id.abnormal_device_count)).getText().toString());

        // In SEED, d1's dp "20" is false. Clicking Lobby's switch must store it as true, and the
        // looper idle lets the posted write finish first.
        lobby.findViewById(R.id.iv_dev_switch).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, StandInStore.get().find("devices", "devId", "d1").getJSONObject("dps").get("20"));
    }

    @Test
    public void areasEntryOpensTheProjectsBuildings() {
        StandInStore.seed(SEED);
        MainActivity main = start();
        main.findViewById(R.id.area_setting_operation).performClick();
        // The intent started by the area settings entry is replayed into a fresh
        // BuildingManageActivity, and settle() lets its list load.
        Intent intent = shadowOf(main).getNextStartedActivity();
        BuildingManageActivity page = Robolectric.buildActivity(BuildingManageActivity.class, intent).setup().get();
        DeviceListTest.settle();
        // The titles are the page header followed by the two top-level type 1 areas only. Desk at
        // level 2 and the nameless type 2 area do not appear.
        assertEquals("[Buildings, Lobby, Office]", DeviceListTest.texts(page.getWindow().getDecorView(), com.tuya.smart.family.lighting.R.id.tvTitle).toString());
        // Each listed area holds one seeded device: Lobby holds d1 and Office holds d2.
        assertEquals("[1 devices, 1 devices]", DeviceListTest.texts(page.getWindow().getDecorView(), com.tuya.smart.family.lighting.R.id.tvContent).toString());
    }
}

/*
 * Drives the scene action flow from the area list to the device picker and then to the action
 * list, on a seeded home with two level-1 areas (11 Lobby, 12 Office), each holding one device.
 * Each page is opened from the intent the previous page started, so the extras it checks are the
 * ones a real click passes on. Before the device picker opens, the test reads the live listener
 * list held by the DeviceManager singleton. After destroying the picker it checks that the list is
 * back to that size.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.lighting.sdk.devices.DeviceManager;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.AreaChooseActivity;
import com.tuya.smart.scene.action.activity.AreaDeviceChooseActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {
    /**
     * Device d1 is the only one with dps, one data point 20 set to true, which is what the action
     * list is later expected to show.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"areas\":[{\"areaId\":11,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Lobby\",\"type\":1,\"level\":1},"
            + "{\"areaId\":12,\"homeId\":1,\"parentAreaId\":0,\"name\":\"Office\",\"type\":1,\"level\":1}],"
            + "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":1,\"areaId\":11,\"category\":\"dj\",\"isOnline\":true,\"dps\":{\"20\":true}},"
            + "{\"devId\":\"d2\",\"name\":\"Plug\",\"homeId\":1,\"areaId\":12,\"category\":\"cz\",\"isOnline\":true}]}";

    @Before
    public void seed() {
        // Reset before seed so each test starts from this data alone and not from what an earlier
        // test left in the store.
        StandInStore.reset();
        StandInStore.seed(SEED);
    }

    private static void idle() {
        // Five idle passes of the main looper give work that posts more work time to finish before
        // the next assertion reads the views.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void chosenAreaListsItsDevicesAndOpensTheActionList() throws Exception {
        // Built first and finished only at the end, so it stays alive behind every page the test
        // opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AreaChooseActivity areas = Robolectric.buildActivity(AreaChooseActivity.class).setup().get();
        assertEquals(View.VISIBLE, areas.findViewById(R.id.fl_content).getVisibility());
        idle();
        View content = areas.findViewById(R.id.fl_content);
        // An exact 1080 by 1920 measure and layout makes views that are only created during
        // layout, such as list rows, exist before the lookup below.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // findViewById returns the first match in the tree, so only one area row's count is
        // checked; the seed puts exactly one device in each area.
        assertEquals("1 devices", ((TextView) content.findViewById(R.id.tv_dev_num)).getText().toString());
        areas.onItemClick("11", "Lobby");
        Intent next = shadowOf(areas).getNextStartedActivity();
        // The default 0 is not a seeded area id (areas are 11 and 12, their parent is 0), so a
        // missing extra fails here.
        assertEquals(11L, next.getLongExtra("extra_chooseAreaId", 0));

        // The private field is read by reflection. Renaming it makes getDeclaredField throw, which
        // the method's throws clause passes on as a test error.
        java.lang.reflect.Field listenerField = DeviceManager.class.getDeclaredField("groupJoinListeners");
        listenerField.setAccessible(true);
        java.util.List<?> groupJoinListeners = (java.util.List<?>) listenerField.get(DeviceManager.getInstance());
        // The field holds a live list, so its size read again at the end reflects listeners added
        // or removed in between.
        int listening = groupJoinListeners.size();
        // The controller is kept, not just the activity, so the picker can later be driven through
        // pause, stop and destroy.
        ActivityController<AreaDeviceChooseActivity> chooser = Robolectric.buildActivity(AreaDeviceChooseActivity.class, next).setup();
        AreaDeviceChooseActivity devices = chooser.get();
        idle();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.fl_content).getVisibility());
        devices.onItemClick("d1", "Lamp");
        Intent action = shadowOf(devices).getNextStartedActivity();
        assertEquals(ActionCreateListActivity.class.getName(), action.getComponent().getClassName());

        ActionCreateListActivity list = Robolectric.buildActivity(ActionCreateListActivity.class, action).setup().get();
        ListView rows = list.findViewById(R.id.lv_create_list);
        // The row text is the data point id and value from d1's seeded dps.
        assertEquals("20: true", rows.getAdapter().getItem(0));
        // The closed chooser's device pages no longer listen for group joins.
        chooser.pause().stop().destroy();
        // Compared with the count taken before the picker was built, not with zero, so listeners
        // registered by pages opened earlier don't change the result.
        assertEquals(listening, groupJoinListeners.size());
        main.finish();
    }
}

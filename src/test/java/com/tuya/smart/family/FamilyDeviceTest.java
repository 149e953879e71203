/*
 * Checks that the device-order page, reached from the family list and then the family settings,
 * lists a home's devices by their display order together with each device's room name. It then
 * simulates a drag and checks that saving stores the new order. The list is found by its position
 * in the view tree and must be measured and laid out before rows exist. The move listener is
 * private, so the drag is made by calling it through reflection.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tuya.smart.family.activity.FamilyDeviceActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.standin.StandInStore;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FamilyDeviceTest {
    @Test
    public void devicesAreListedByHomeOrderWithTheirRoomAndADraggedOrderIsSaved() throws Exception {
        // Lamp has order 1 and room 71, named "Hall". Socket has order 5 and no room. The asserts
        // below expect the higher order first, so Socket sits in row 0 and Lamp in row 1.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"}]}],"
                + "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":7,\"roomId\":71,\"homeDisplayOrder\":1},"
                + "{\"devId\":\"d2\",\"name\":\"Socket\",\"homeId\":7,\"homeDisplayOrder\":5}]}");
        FamilyManageActivity list = RoomPages.route("family_manage", FamilyManageActivity.class);
        RoomPages.click(list, "Plant");
        FamilySettingActivity settings = RoomPages.open(list, FamilySettingActivity.class);
        RoomPages.click(settings, "Device order");
        FamilyDeviceActivity page = RoomPages.open(settings, FamilyDeviceActivity.class);
        // The list is the first child of the content root's first child, so a change to the page
        // layout breaks this lookup.
        SwipeMenuRecyclerView rows = (SwipeMenuRecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Exact measure specs give the list a fixed 480 by 800 size, so layout creates its visible
        // rows.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("Socket", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("Hall", ((TextView) rows.getChildAt(1).findViewById(R.id.tvDeviceRoom)).getText().toString());

        Field move = SwipeMenuRecyclerView.class.getDeclaredField("mMoveListener");
        move.setAccessible(true);
        ((OnItemMoveListener) move.get(rows)).onItemMove(1, 0);
        RoomPages.click(page, "Save");
        assertTrue(StandInStore.get().find("devices", "devId", "d1").getIntValue("homeDisplayOrder")
                > StandInStore.get().find("devices", "devId", "d2").getIntValue("homeDisplayOrder"));
        assertTrue(page.isFinishing());
    }
}

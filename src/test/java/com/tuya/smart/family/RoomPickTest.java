/*
 * Checks the page that picks which rooms a member may use. It opens directly with homeId and
 * memberId extras and shows one checkbox per room of the home, ticked from the member's authRooms.
 * Its button saves the ticked room ids back. Views are reached by position: the content's first
 * child holds the checkbox list at index 0 and the button at index 1.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.family.activity.RoomPickActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RoomPickTest {
    @Before
    public void seed() {
        // Member 5 starts with authRooms [71], so only Hall should be ticked.
        StandInStore.seed("{\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"},{\"roomId\":72,\"name\":\"Office\"}]}],"
                + "\"members\":[{\"memberId\":5,\"homeId\":7,\"name\":\"Bo\",\"authRooms\":[71]}]}");
    }

    @Test
    public void memberRoomRightsAreShownAndSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomPickActivity.class)
                .putExtra("homeId", 7L).putExtra("memberId", 5L);
        RoomPickActivity page = Robolectric.buildActivity(RoomPickActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout root = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout rooms = (LinearLayout) root.getChildAt(0);
        CheckBox hall = (CheckBox) rooms.getChildAt(0);
        CheckBox office = (CheckBox) rooms.getChildAt(1);
        // Checkbox order follows the rooms array: Hall, then Office.
        assertTrue(hall.isChecked() && !office.isChecked());

        hall.setChecked(false);
        office.setChecked(true);
        ((Button) root.getChildAt(1)).performClick();
        ShadowLooper.idleMainLooper();

        // Swapping the ticks replaces the whole list, so [71] becomes [72], and saving also
        // finishes the page.
        assertEquals("[72]", StandInStore.get().find("members", "memberId", 5).getJSONArray("authRooms").toJSONString());
        assertTrue(page.isFinishing());
    }
}

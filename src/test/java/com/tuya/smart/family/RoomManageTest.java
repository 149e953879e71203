/*
 * Exercises a home's room list through views found by their text: reordering, renaming a room and
 * changing its devices on the room settings page, adding a room by name, and deleting one. Each
 * test starts from the same seed: home 7 holds Hall 71 and Office 72, device d1 is in Hall and d2
 * is in no room. Rows are labelled "name (device count)", so Hall shows as "Hall (1)". Child pages
 * are opened from the intent the list page started, and their result is delivered back by hand.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomManageTest {
    @Before
    public void seed() {
        // The order of the rooms array is the order checked below. d2 has no roomId, so it starts
        // unassigned.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"},"
                + "{\"roomId\":72,\"name\":\"Office\"}]}],\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":7,\"roomId\":71},"
                + "{\"devId\":\"d2\",\"name\":\"Socket\",\"homeId\":7}]}");
    }

    @Test
    public void roomsAreSortedAndARoomKeepsItsNewNameAndDevices() {
        RoomManageActivity page = RoomPages.route("room_manage", RoomManageActivity.class);
        // The Up button in Office's row moves it above Hall, so index 0 of the stored rooms
        // becomes roomId 72.
        RoomPages.inRow(page, "Office (0)", "Up").performClick();
        RoomPages.idle();
        assertEquals(72, StandInStore.get().find("homes", "homeId", 7).getJSONArray("rooms").getJSONObject(0).getIntValue("roomId"));

        RoomPages.click(page, "Hall (1)");
        // The intent is kept so the room page's result can be delivered back for this same
        // request.
        Intent request = RoomPages.next(page);
        RoomSettingActivity room = RoomPages.open(request, RoomSettingActivity.class);
        // Device checkboxes are labelled by device name, and the room name sits in an editable
        // field found by its current text.
        assertTrue(((CheckBox) RoomPages.text(room, "Lamp")).isChecked());
        ((CheckBox) RoomPages.text(room, "Lamp")).setChecked(false);
        ((CheckBox) RoomPages.text(room, "Socket")).setChecked(true);
        ((EditText) RoomPages.text(room, "Hall")).setText("Lobby");
        RoomPages.click(room, "Save");
        // Unchecking Lamp removes the roomId key rather than leaving a value, and checking Socket
        // gives d2 roomId 71. After the move, Hall sits at index 1.
        assertFalse(StandInStore.get().find("devices", "devId", "d1").containsKey("roomId"));
        assertEquals(71, StandInStore.get().find("devices", "devId", "d2").getIntValue("roomId"));
        assertEquals("Lobby", StandInStore.get().find("homes", "homeId", 7).getJSONArray("rooms").getJSONObject(1).getString("name"));
        // The list page refreshes only when the room page's result code arrives for the kept
        // request.
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(room).getResultCode(), null);
        RoomPages.idle();
        // Lobby (1): the renamed room, still with one device, now d2 instead of d1.
        assertNotNull(RoomPages.text(page, "Lobby (1)"));
    }

    @Test
    public void aRoomIsAddedOnceByNameAndADeletedRoomFreesItsDevices() {
        RoomManageActivity page = RoomPages.route("room_manage", RoomManageActivity.class);
        RoomPages.click(page, "Add room");
        // The name page's field starts empty, so it is found by the empty text.
        UpdateNameActivity name = RoomPages.open(page, UpdateNameActivity.class);
        ((EditText) RoomPages.find(name.findViewById(android.R.id.content), "")).setText("Hall");
        RoomPages.click(name, "Save");
        // Hall already exists, so saving shows the ROOM_NAME_EXIST toast and adds nothing.
        assertEquals("ROOM_NAME_EXIST", ShadowToast.getTextOfLatestToast());
        ((EditText) RoomPages.text(name, "Hall")).setText("Lab");
        RoomPages.click(name, "Save");
        // Lab is added with zero devices.
        assertNotNull(RoomPages.text(page, "Lab (0)"));

        // Deleting Hall from its row leaves two rooms (Office and Lab), removes d1's roomId, and
        // drops Hall's row from the list.
        RoomPages.inRow(page, "Hall (1)", "Delete").performClick();
        RoomPages.idle();
        JSONArray rooms = StandInStore.get().find("homes", "homeId", 7).getJSONArray("rooms");
        assertEquals(2, rooms.size());
        assertFalse(StandInStore.get().find("devices", "devId", "d1").containsKey("roomId"));
        assertEquals(null, RoomPages.text(page, "Hall (1)"));
    }
}

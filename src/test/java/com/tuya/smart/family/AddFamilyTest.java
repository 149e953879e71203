/*
 * Exercises AddFamilyActivity through two routes, add_family and complete_family. RoomPages
 * helpers open the pages, tap text and read started intents, and the saved home is then read back
 * from StandInStore. Adding builds the room list from the checked default rooms plus rooms named
 * on UpdateNameActivity, and takes a location result for the address and coordinates. Completing
 * starts from an existing home and keeps only the checked rooms, with existing rooms keeping their
 * ids.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AddFamilyTest {
    /**
     * The first child of the content view must be a LinearLayout. The name field is its child 0 on
     * AddFamilyActivity and its child 1 on UpdateNameActivity, so a layout change that moves the
     * field breaks every test that uses this helper.
     */
    private static EditText field(android.app.Activity page) {
        return (EditText) ((LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(
                page instanceof UpdateNameActivity ? 1 : 0);
    }

    @Test
    public void familyIsCreatedWithTheCheckedAndAddedRooms() {
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"defaultRooms\":[{\"name\":\"Living room\"},{\"name\":\"Bedroom\"}]}");
        AddFamilyActivity page = RoomPages.route("add_family", AddFamilyActivity.class);
        ((CheckBox) RoomPages.text(page, "Bedroom")).setChecked(false);
        RoomPages.click(page, "Add room");
        Intent request = RoomPages.next(page);
        UpdateNameActivity name = RoomPages.open(request, UpdateNameActivity.class);
        // Tapping the suggestion fills the field, which the next assertion confirms before the
        // text is overwritten.
        RoomPages.click(name, "Living room");
        assertEquals("Living room", field(name).getText().toString());
        field(name).setText("Study");
        RoomPages.click(name, "Save");
        Intent result = Shadows.shadowOf(name).getResultIntent();
        // Robolectric does not deliver one activity's result to another, so the result is handed
        // back explicitly.
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(name).getResultCode(), result);

        ((LinearLayout) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent mapRequest = RoomPages.next(page);
        // Answers the location request with result code 10001 and address, lat and lng extras; lng
        // is saved under lon, as checked below.
        Shadows.shadowOf(page).receiveResult(mapRequest, 10001, new Intent().putExtra("address", "Lake 3").putExtra("lat", 1.5).putExtra("lng", 2.5));
        field(page).setText("Cabin");
        RoomPages.click(page, "Save");
        JSONObject home = StandInStore.get().find("homes", "name", "Cabin");
        assertEquals("Living room", home.getJSONArray("rooms").getJSONObject(0).getString("name"));
        assertEquals("Study", home.getJSONArray("rooms").getJSONObject(1).getString("name"));
        // Two rooms remain: Living room stayed checked, Bedroom was unchecked, and the added room
        // was saved as Study instead of the suggested name.
        assertEquals(2, home.getJSONArray("rooms").size());
        assertEquals("Lake 3", home.getString("geoName"));
        assertEquals(2.5, home.getDoubleValue("lon"), 0);
        // After saving, the add page goes on to FamilySettingActivity.
        assertEquals(FamilySettingActivity.class.getName(), RoomPages.next(page).getComponent().getClassName());
    }

    @Test
    public void completingAFamilyKeepsOnlyTheCheckedRooms() {
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"defaultRooms\":[{\"name\":\"Hall\"},{\"name\":\"Kitchen\"}],"
                + "\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"},{\"roomId\":72,\"name\":\"Office\"}]}]}");
        AddFamilyActivity page = RoomPages.route("complete_family", AddFamilyActivity.class);
        assertEquals("Plant", field(page).getText().toString());
        // Hall, which is in both the defaults and the home, starts checked; Kitchen, which is only
        // a default, starts unchecked.
        assertTrue(((CheckBox) RoomPages.text(page, "Hall")).isChecked());
        assertFalse(((CheckBox) RoomPages.text(page, "Kitchen")).isChecked());
        ((CheckBox) RoomPages.text(page, "Office")).setChecked(false);
        ((CheckBox) RoomPages.text(page, "Kitchen")).setChecked(true);
        RoomPages.click(page, "Save");

        JSONObject home = StandInStore.get().find("homes", "homeId", 7);
        assertEquals(2, home.getJSONArray("rooms").size());
        // Hall keeps its existing roomId 71, the newly checked Kitchen is appended after it, and
        // the unchecked Office is dropped.
        assertEquals(71, home.getJSONArray("rooms").getJSONObject(0).getIntValue("roomId"));
        assertEquals("Kitchen", home.getJSONArray("rooms").getJSONObject(1).getString("name"));
        assertTrue(page.isFinishing());
    }
}

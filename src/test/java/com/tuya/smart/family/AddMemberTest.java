/*
 * Tests adding a home member with a custom role from FamilySettingActivity. Setup opens
 * AddMemberActivity through MemberPages and types a name into row 1. Each test then fills rows by
 * index, picks the first entry of the role dialog, and saves with row 8. With an account and a
 * picked room, a member is stored with role -1 and that room; without an account, saving shows a
 * toast and stores nothing.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.RoomPickActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMemberTest {
    private AddMemberActivity page;

    @Before
    public void openAddMember() {
        // Home 7 holds rooms 71 and 72. The room test picks the second one, so the stored
        // authRooms is [72].
        StandInStore.seed("{\"user\":{\"uid\":\"u1\",\"familyEdit\":true},"
                + "\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"role\":2,\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"},{\"roomId\":72,\"name\":\"Office\"}]}]}");
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(7);
        bean.setFamilyName("Plant");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilySettingActivity.class).putExtra("familyBean", bean);
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
        // Row index 2 of the settings page opens the add-member page.
        page = MemberPages.open(settings, 2, AddMemberActivity.class);
        ((EditText) MemberPages.row(page, 1)).setText("Bo");
    }

    /**
     * Row 5 opens the role dialog, and its item 0 is the choice the first test expects to be
     * stored as role -1.
     */
    private void chooseCustomRole() {
        MemberPages.row(page, 5).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void customMemberIsAddedWithTheRoomsPickedForIt() throws Exception {
        ((EditText) MemberPages.row(page, 3)).setText("bo@example.com");
        chooseCustomRole();
        RoomPickActivity rooms = MemberPages.open(page, 6, RoomPickActivity.class);
        ShadowLooper.idleMainLooper();
        // Row 0 of the room picker is a LinearLayout of checkboxes; its child 1 is the box that
        // yields room 72 in authRooms.
        LinearLayout list = (LinearLayout) MemberPages.row(rooms, 0);
        ((CheckBox) list.getChildAt(1)).setChecked(true);
        ((Button) MemberPages.row(rooms, 1)).performClick();
        // Returns the room picker's result to the add page.
        MemberPages.giveBack(page, rooms);

        MemberPages.row(page, 8).performClick();
        // Saving does not finish the page immediately, so the test waits until the page is
        // finishing before it reads the store.
        MemberPages.await(page::isFinishing);

        JSONObject member = StandInStore.get().find("members", "account", "bo@example.com");
        assertEquals("Bo", member.getString("name"));
        assertEquals(-1, member.getIntValue("role"));
        assertEquals("[72]", member.getJSONArray("authRooms").toJSONString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void customMemberWithoutAccountIsRefused() {
        chooseCustomRole();
        MemberPages.row(page, 8).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(page.getString(R.string.family_custom_member_account_empty), ShadowToast.getTextOfLatestToast());
        // Finding nothing stored under the typed name shows the refusal happened before any save.
        assertNull(StandInStore.get().find("members", "name", "Bo"));
    }
}

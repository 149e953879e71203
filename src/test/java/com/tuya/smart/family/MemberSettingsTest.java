/*
 * Covers the member settings page built with MemberPages.memberPage. The store is seeded with
 * family editing turned off, two rooms with one device each, a member with custom rights to one
 * room and a member without an account. The first test checks the listed rights, renames the
 * member and makes them administrator. The second links an account through LinkAccountActivity and
 * waits for the save, which runs off the main thread.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest {
    @Before
    public void seed() {
        // familyEdit is false, which removes the custom rights choice. Member 5 has role -1 and
        // rights to room 71 only. Member 6 has role 0 and no account.
        StandInStore.seed("{\"user\":{\"uid\":\"u1\",\"familyEdit\":false},"
                + "\"homes\":[{\"homeId\":7,\"name\":\"Plant\",\"role\":2,\"rooms\":[{\"roomId\":71,\"name\":\"Hall\"},{\"roomId\":72,\"name\":\"Office\"}]}],"
                + "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"homeId\":7,\"roomId\":71},{\"devId\":\"d2\",\"name\":\"Fan\",\"homeId\":7,\"roomId\":72}],"
                + "\"members\":[{\"memberId\":5,\"homeId\":7,\"name\":\"Bo\",\"account\":\"bo@example.com\",\"role\":-1,\"authRooms\":[71]},"
                + "{\"memberId\":6,\"homeId\":7,\"name\":\"Cy\",\"role\":0}]}");
    }

    @Test
    public void customMemberIsShownRenamedAndMadeAdministrator() {
        FamilyMemberActivity page = MemberPages.memberPage(7, 5);
        // Only the device in room 71 is listed, as "room: device". The device in room 72 is not
        // listed.
        assertEquals("Hall: Lamp", ((TextView) MemberPages.row(page, 7)).getText().toString());
        // The rights summary row shows a count of 1, matching the one room in authRooms.
        assertEquals(page.getString(R.string.family_member_room_rights, 1), ((TextView) MemberPages.row(page, 4)).getText().toString());

        ((EditText) MemberPages.row(page, 1)).setText("Bob");
        MemberPages.row(page, 2).performClick();
        MemberPages.row(page, 3).performClick();
        // After these clicks the typed name is expected to be stored and the latest AlertDialog to
        // be the role list.
        ShadowLooper.idleMainLooper();
        AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
        // the family edit config is closed: no custom rights, only member and administrator
        assertEquals(2, roles.getListView().getAdapter().getCount());
        org.robolectric.Shadows.shadowOf(roles).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        assertEquals("Bob", StandInStore.get().find("members", "memberId", 5).getString("name"));
        assertEquals(1, StandInStore.get().find("members", "memberId", 5).getIntValue("role"));
        // With role 1 the custom rights row is hidden.
        assertEquals(View.GONE, MemberPages.row(page, 4).getVisibility());
    }

    @Test
    public void accountIsLinkedToAMemberWithoutOne() throws Exception {
        FamilyMemberActivity page = MemberPages.memberPage(7, 6);
        // Row 6 opens LinkAccountActivity for member 6, who has no account.
        LinkAccountActivity link = MemberPages.open(page, 6, LinkAccountActivity.class);
        ((EditText) MemberPages.row(link, 1)).setText("cy@example.com");
        ((Button) MemberPages.row(link, 5)).performClick();
        // The save runs on executor threads, so the test waits until the link page finishes
        // instead of idling a fixed number of times.
        MemberPages.await(link::isFinishing);
        MemberPages.giveBack(page, link);

        assertEquals("cy@example.com", StandInStore.get().find("members", "memberId", 6).getString("account"));
        // Once an account is linked, the row that offered linking is hidden and the member page
        // stays open.
        assertEquals(View.GONE, MemberPages.row(page, 6).getVisibility());
        assertFalse(page.isFinishing());
    }
}

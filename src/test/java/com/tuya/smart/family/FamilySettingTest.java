/*
 * Covers the family settings page for an owner and for a plain member. seed writes the current
 * user as member 1 with a given role and a second member with role 0, and open goes through the
 * family list to the settings page. The owner tests rename the family through UpdateNameActivity,
 * remove a member, hand over ownership, open a member's page and remove the family. The member
 * test leaves the family.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest {
    /**
     * The tests pass 2 for the owner case and 0 for the plain member case. Member 2 always has
     * role 0.
     */
    private static void seed(int myRole) {
        StandInStore.seed("{\"user\":{\"uid\":\"u1\"},\"homes\":[{\"homeId\":7,\"name\":\"Plant\"}],\"members\":["
                + "{\"memberId\":1,\"homeId\":7,\"uid\":\"u1\",\"name\":\"Ann\",\"role\":" + myRole + "},"
                + "{\"memberId\":2,\"homeId\":7,\"uid\":\"u2\",\"name\":\"Bo\",\"role\":0}]}");
    }

    private static FamilySettingActivity open() {
        FamilyManageActivity list = RoomPages.route("family_manage", FamilyManageActivity.class);
        RoomPages.click(list, "Plant");
        return RoomPages.open(list, FamilySettingActivity.class);
    }

    @Test
    public void ownerRenamesTheFamilyRemovesAMemberAndRemovesTheFamily() {
        seed(2);
        FamilySettingActivity page = open();
        // Clicking the row that shows the family name opens UpdateNameActivity.
        RoomPages.click(page, "Plant");
        Intent request = RoomPages.next(page);
        UpdateNameActivity name = RoomPages.open(request, UpdateNameActivity.class);
        ((EditText) RoomPages.text(name, "Plant")).setText("Works");
        RoomPages.click(name, "Save");
        // The new name is already in the store before the result is handed back, so
        // UpdateNameActivity saves it itself.
        assertEquals("Works", StandInStore.get().find("homes", "homeId", 7).getString("name"));
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(name).getResultCode(), Shadows.shadowOf(name).getResultIntent());
        // Only after the result arrives does the settings page show "Works".
        assertTrue(RoomPages.text(page, "Works") instanceof TextView);

        RoomPages.inRow(page, "Bo", "Remove").performClick();
        RoomPages.idle();
        assertNull(StandInStore.get().find("members", "memberId", 2));
        assertNull(RoomPages.text(page, "Bo"));
        // Removing a member deletes the row and its view but keeps the page open.
        assertFalse(page.isFinishing());

        RoomPages.click(page, "Remove family");
        assertNull(StandInStore.get().find("homes", "homeId", 7));
        // Removing the whole family deletes the home row and finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownershipIsHandedOverAndAMemberOpensItsPage() {
        seed(2);
        FamilySettingActivity page = open();
        RoomPages.inRow(page, "Bo", "Make owner").performClick();
        RoomPages.idle();
        assertEquals(2, StandInStore.get().find("members", "memberId", 2).getIntValue("role"));
        // Handing over swaps the roles: the other member gets 2 and the current user drops to 1.
        assertEquals(1, StandInStore.get().find("members", "memberId", 1).getIntValue("role"));

        RoomPages.click(page, "Bo");
        assertEquals(FamilyMemberActivity.class.getName(), RoomPages.next(page).getComponent().getClassName());
    }

    @Test
    public void memberLeavesTheFamily() {
        seed(0);
        FamilySettingActivity page = open();
        // With role 0 the page shows no "Make owner" action.
        assertNull(RoomPages.text(page, "Make owner"));
        RoomPages.click(page, "Leave family");
        assertNull(StandInStore.get().find("homes", "homeId", 7));
        // Leaving deletes both the home row and the user's own member row.
        assertNull(StandInStore.get().find("members", "memberId", 1));
        assertTrue(page.isFinishing());
    }
}

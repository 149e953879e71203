/*
 * Checks how the main activity handles a family invitation. invite seeds the store from SEED,
 * starts the main activity, posts an invitation through StandInInvitations and returns the latest
 * dialog. Accepting adds the home and clears the invitation; rejecting clears it without adding
 * the home and closes the dialog. The last test seeds a home with homeStatus 1 ahead of the seeded
 * one and expects the main page to still show the seeded home.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.standin.StandInInvitations;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * homeId should not be a seeded home, so that the accept test can tell joining apart from a
     * home already being in the store. SEED has only home 7.
     */
    static Dialog invite(long homeId, String homeName) {
        StandInStore.seed(ControlWaysTest.SEED);
        Robolectric.buildActivity(MainActivity.class).setup();
        CreateProjectTest.idle();
        StandInInvitations.invite(homeId, homeName);
        // Idling again after the invite lets the dialog appear before getLatestDialog is read.
        CreateProjectTest.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptedInvitationJoinsTheHome() {
        Dialog dialog = invite(9, "Lab");
        assertTrue(dialog.isShowing());
        assertEquals("You are invited to join Lab",
                ((TextView) dialog.findViewById(R.id.uispecs_dialog_message)).getText().toString());
        dialog.findViewById(R.id.uispecs_dialog_confirm).performClick();
        CreateProjectTest.idle();
        assertNotNull(StandInStore.get().find("homes", "homeId", 9));
        // Both outcomes empty the invitations table, so an answered invitation is not offered
        // again.
        assertTrue(StandInStore.get().table("invitations").isEmpty());
    }

    @Test
    public void rejectedInvitationIsDroppedWithoutJoining() {
        Dialog dialog = invite(9, "Lab");
        dialog.findViewById(R.id.uispecs_dialog_cancel).performClick();
        CreateProjectTest.idle();
        assertEquals(null, StandInStore.get().find("homes", "homeId", 9));
        assertTrue(StandInStore.get().table("invitations").isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeWithAWaitingInvitationIsNotTheCurrentOne() {
        // The replace puts home 9, with homeStatus 1, first in the homes array, in front of home
        // 7.
        StandInStore.seed(ControlWaysTest.SEED.replace("\"homes\":[", "\"homes\":[{\"homeId\":9,\"name\":\"Lab\",\"homeStatus\":1},"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateProjectTest.idle();
        // Even with home 9 listed first, the main page is expected to show home 7's name.
        assertNotNull(RoomPages.text(main, "Plant"));
    }
}

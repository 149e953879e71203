/*
 * Drives the no-family page through its route and checks what it writes to StandInStore. It covers
 * answering the per-home dialogs raised for seeded homes with homeStatus 1, and creating a default
 * home when the user has none. Each test seeds the store, opens the page with RoomPages.route,
 * then acts on dialogs or views. It idles the main looper before reading the store, so queued work
 * has run first.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoFamilyTest {
    /**
     * Shared user fragment, spliced inside each seed's outer braces; uid u1 is what the created
     * home's owner row is checked against.
     */
    private static final String USER = "\"user\":{\"uid\":\"u1\",\"nickName\":\"Ann\"}";

    @Test
    public void waitingInvitationsAreOfferedOneByOneAndJoiningClosesThePage() {
        // Three homes: two with homeStatus 1 and one with 3. The test expects dialogs for Lab and
        // then Barn, in seed order.
        StandInStore.seed("{" + USER + ",\"homes\":[{\"homeId\":8,\"name\":\"Lab\",\"homeStatus\":1},"
                + "{\"homeId\":9,\"name\":\"Barn\",\"homeStatus\":1},{\"homeId\":10,\"name\":\"Gone\",\"homeStatus\":3}]}");
        NoFamilyActivity page = RoomPages.route("no_family", NoFamilyActivity.class);
        // Once the page is set up, the dialog for the first homeStatus 1 home is the latest one
        // shown.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("You are invited to join Lab", ((TextView) first.findViewById(R.id.uispecs_dialog_message)).getText().toString());
        // Cancel answers Lab. After idling, its homeStatus goes from 1 to 3, the same value the
        // seeded Gone home has.
        first.findViewById(R.id.uispecs_dialog_cancel).performClick();
        RoomPages.idle();
        assertEquals(3, StandInStore.get().find("homes", "homeId", 8).getIntValue("homeStatus"));

        // Answering Lab brings up a new dialog for Barn, which getLatestDialog now returns.
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("You are invited to join Barn", ((TextView) second.findViewById(R.id.uispecs_dialog_message)).getText().toString());
        // Confirm answers Barn: its homeStatus becomes 2 and the page finishes.
        second.findViewById(R.id.uispecs_dialog_confirm).performClick();
        RoomPages.idle();
        assertEquals(2, StandInStore.get().find("homes", "homeId", 9).getIntValue("homeStatus"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void createdDefaultHomeIsOwnedByTheUserAndBecomesCurrent() {
        // The seed has only a user and no homes table, so the page offers to create one.
        StandInStore.seed("{" + USER + "}");
        NoFamilyActivity page = RoomPages.route("no_family", NoFamilyActivity.class);
        // RoomPages.click also idles, so the home and member rows exist before the reads below.
        RoomPages.click(page, "Create a home");

        // The seed had no homes, so the first row is the one just created.
        JSONObject home = StandInStore.get().table("homes").get(0);
        assertEquals("My home", home.getString("name"));
        // The owner row is found by the generated homeId; it must carry uid u1 and role 2.
        JSONObject owner = StandInStore.get().find("members", "homeId", home.getLongValue("homeId"));
        assertEquals("u1", owner.getString("uid"));
        assertEquals(2, owner.getIntValue("role"));
        assertTrue(page.isFinishing());
    }
}

/*
 * Tests for the push-setting and do-not-disturb screens. The Before method resets the store, so
 * every test starts with empty tables. The first test flips a push-kind switch and follows the
 * schedule row; the save helper fills in start and end times on the schedule screen and presses
 * save.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.PushSettingActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoDisturbTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        StandInStore.reset();
    }

    @Test
    public void pushKindSwitchIsStoredAndScheduleEntryOpensList() {
        UrlRouter.execute(UrlRouter.makeBuilder(app, "push_setting"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), page.getComponent().getClassName());
        PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        // Rows are found by their tags. setChecked fires the switch's listener, and the idle below
        // lets the write to the pushSettings record of "standin-user" finish.
        Switch family = activity.findViewById(R.id.push_rows).findViewWithTag("TAG_FAMILY");
        family.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertFalse(StandInStore.get().find("pushSettings", "uid", "standin-user").getBooleanValue("PUSH_FAMILY"));

        // The TAG_ALARM_DND row opens the schedule list instead of toggling a value.
        activity.findViewById(R.id.push_rows).findViewWithTag("TAG_ALARM_DND").performClick();
        assertEquals(NoDisturbListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The screen is built without an intent, and the looper is drained so the save outcome (finish
     * or error) is in place on return.
     */
    private Activity save(String start, String end) {
        Activity setting = Robolectric.buildActivity(NoDisturbSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.nodisturb_start)).setText(start);
        ((EditText) setting.findViewById(R.id.nodisturb_end)).setText(end);
        setting.findViewById(R.id.nodisturb_save).performClick();
        ShadowLooper.idleMainLooper();
        return setting;
    }

    @Test
    public void savedScheduleIsListed() {
        Activity setting = save("23:00", "06:30");
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        NoDisturbListActivity list = Robolectric.buildActivity(NoDisturbListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView schedules = list.findViewById(R.id.nodisturb_list);
        // A range that crosses midnight, 23:00 to 06:30, is accepted. startsWith allows extra text
        // after the range in the row.
        assertTrue(((String) schedules.getItemAtPosition(0)).startsWith("23:00 - 06:30"));
    }

    @Test
    public void invalidTimeIsRefusedAndPageStays() {
        // Hour 25 is refused: the page stays open and the noDisturb table stays empty.
        Activity setting = save("25:00", "06:30");
        assertFalse(setting.isFinishing());
        assertTrue(StandInStore.get().table("noDisturb").isEmpty());
    }
}

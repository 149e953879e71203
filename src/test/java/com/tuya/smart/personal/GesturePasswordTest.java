/*
 * Tests for the gesture-password pad, which opens through the "gesture_password" route with a
 * mode_type extra: "2" creates a pattern and "1" checks one. draw clicks one pad point per
 * character, found by its tag, then presses done, so "1235" is a four-point pattern. The tests
 * cover creating then checking, locking after repeated failures, and refusing a short pattern.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.gesturePassword.util.GesturePasswordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("mode_type", mode);
        UrlRouter.execute(UrlRouter.makeBuilder(app, "gesture_password", bundle));
        Intent page = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GesturePasswordActivity.class, page).setup().get();
    }

    /**
     * Each character must match a tag under gesture_pad. Otherwise findViewWithTag returns null
     * and the click throws a NullPointerException.
     */
    private static void draw(Activity pad, String pattern) {
        for (char point : pattern.toCharArray()) {
            pad.findViewById(R.id.gesture_pad).findViewWithTag(String.valueOf(point)).performClick();
        }
        pad.findViewById(R.id.gesture_done).performClick();
    }

    @Test
    public void createdPatternUnlocksAndAWrongOneDoesNot() {
        Activity create = open("2");
        draw(create, "1235");
        // Creating needs the same pattern drawn twice. Only after the matching second draw does
        // the screen finish and a password count as set.
        draw(create, "1235");
        assertTrue(create.isFinishing());
        assertTrue(GesturePasswordUtil.isSetGesturePassword());

        // isHasInputPassword is a static field, so it carries over between screens in the same
        // JVM. It is reset before the check screen opens.
        GesturePasswordUtil.isHasInputPassword = false;
        Activity check = open("1");
        draw(check, "1236");
        assertFalse(check.isFinishing());
        draw(check, "1235");
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertFalse(GesturePasswordUtil.isPasswordOutOfTime());
    }

    @Test
    public void fiveWrongTriesLockThePad() {
        // Stores the encoded pattern 1478 directly, so the test needs no creation screen.
        GesturePasswordUtil.setLocalPassword(GesturePasswordUtil.getPassword("1478"));
        Activity check = open("1");
        for (int i = 0; i < 5; i++) {
            draw(check, "9632");
        }
        assertTrue(PreferencesUtil.getBoolean("gesture_password_try_more_lock", false));
        // After the lock, even the correct pattern leaves the page open, and the status text reads
        // personal_gesture_locked.
        draw(check, "1478");
        assertFalse(check.isFinishing());
        assertEquals(app.getString(R.string.personal_gesture_locked),
                ((TextView) check.findViewById(R.id.gesture_status)).getText().toString());
    }

    @Test
    public void shortPatternIsRefusedWhenCreating() {
        Activity create = open("2");
        // A two-point pattern is rejected during creation with the too-short status.
        draw(create, "12");
        assertEquals(app.getString(R.string.personal_gesture_too_short),
                ((TextView) create.findViewById(R.id.gesture_status)).getText().toString());
    }
}

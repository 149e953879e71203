/*
 * Tests for the settings screen, opened through the "setting" route after a store reset. They
 * cover a stored switch, the push row, cache clearing and logout. row finds a setting row by tag
 * under setting_rows.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.PushSettingActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    @Before
    public void open() {
        StandInStore.reset();
        UrlRouter.execute(UrlRouter.makeBuilder(app, "setting"));
        Intent page = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(SettingActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tags are built as "start_feedback" or "start_other" followed by the row name, and the
     * feedback form is tried first. It returns null if neither tag exists, so a missing row fails
     * with a NullPointerException at the caller.
     */
    private View row(String tagEnd) {
        View rows = activity.findViewById(R.id.setting_rows);
        return rows.findViewWithTag("start_feedback" + tagEnd) != null ? rows.findViewWithTag("start_feedback" + tagEnd)
                : rows.findViewWithTag("start_other" + tagEnd);
    }

    @Test
    public void voiceSwitchIsStoredAndPushRowOpensPushSettings() {
        ((Switch) row("setting_voice")).setChecked(true);
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false));
        row("setting_push").performClick();
        assertEquals(PushSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheClearEmptiesCacheDirectories() throws Exception {
        // Writes a 5000-byte file under the rn folder of the cache directory so there is something
        // for the clear to remove.
        File cached = new File(StorageUtil.getTuyaCacheDirectory() + "/rn/bundle.js");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }
        row("setting_cache_clear").performClick();
        // The deletion is waited for in real time, polling up to 50 times 20 ms (one second). The
        // looper is then idled for 600 ms so any posted completion work runs before the check.
        for (int i = 0; i < 50 && cached.exists(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(cached.exists());
    }

    @Test
    public void logoutSignsTheUserOut() {
        // The logout button sits outside the tagged rows and is found by its own id.
        activity.findViewById(R.id.setting_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(StandInStore.get().isLoggedIn());
    }
}

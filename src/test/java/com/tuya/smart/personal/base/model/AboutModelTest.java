/*
 * Checks the rows AboutModel builds for the About menu. The privacy row appears only when the
 * second argument is true. The last row is the update check, and its subtitle follows the global
 * preference update_has_new_version. The Before method seeds an empty store.
 */
package com.tuya.smart.personal.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutModelTest {

    @Before
    public void reset() {
        StandInStore.seed("{}");
    }

    /**
     * Collects the row titles in order so membership checks read simply.
     */
    private static List<String> titles(List<MenuBean> rows) {
        List<String> titles = new ArrayList<>();
        for (MenuBean row : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    @Test
    public void menuShowsPrivacyOnlyWhenAskedAndTheStoredUpdateState() {
        AboutModel model = new AboutModel(RuntimeEnvironment.getApplication(), new SafeHandler());
        PreferencesGlobalUtil.set("update_has_new_version", false);
        // Only the second flag differs between the two calls, so it alone decides whether "Privacy
        // policy" appears.
        List<MenuBean> rows = model.getAboutMenuList(false, false, false);
        assertFalse(titles(rows).contains("Privacy policy"));
        MenuBean check = rows.get(rows.size() - 1);
        assertEquals("Check for updates", check.getTitle());
        // String.valueOf converts the subtitle to a String for equals, and yields "null" if the
        // subtitle was never set.
        assertEquals("Up to date", String.valueOf(check.getSubTitle()));

        PreferencesGlobalUtil.set("update_has_new_version", true);
        rows = model.getAboutMenuList(false, true, false);
        assertTrue(titles(rows).contains("Privacy policy"));
        assertEquals("New version available", String.valueOf(rows.get(rows.size() - 1).getSubTitle()));
    }
}

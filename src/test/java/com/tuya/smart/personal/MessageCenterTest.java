/*
 * Checks that the message center lists message kinds in a fixed order (alarm, family, notify) and
 * marks only the kinds that have unread messages for the current user. The test opens it by a full
 * scheme URL rather than a route builder.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyKindsWithUnreadMessagesAreMarked() {
        // Family has an unread message. Alarm has only a read one, so it must stay unmarked.
        StandInStore.seed("{\"messages\":[{\"uid\":\"standin-user\",\"type\":\"family\",\"read\":false},"
                + "{\"uid\":\"standin-user\",\"type\":\"alarm\",\"read\":true}]}");
        UrlRouter.execute(app, "draleria://messageCenter");
        Intent page = shadowOf(app).getNextStartedActivity();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        ListView kinds = activity.findViewById(R.id.message_kinds);
        assertEquals(app.getString(R.string.message_center_alarm), kinds.getItemAtPosition(0));
        // The mark is a space followed by a bullet (U+2022) appended to the kind's label.
        assertEquals(app.getString(R.string.message_center_family) + " \u2022", kinds.getItemAtPosition(1));
        assertEquals(app.getString(R.string.message_center_notify), kinds.getItemAtPosition(2));
    }
}

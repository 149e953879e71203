/*
 * Tests push handling: binding the alias when the app starts, turning delivered payloads into
 * notifications or routes, dropping stale actions, and parsing helpers in Util. The Before method
 * resets the store. posted reads every notification from Robolectric's shadow NotificationManager.
 */
package com.tuya.smart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.standin.StandInStore;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyCloud() {
        StandInStore.reset();
    }

    private Notification[] posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void startBindsAliasAndMessageBecomesNotification() throws Exception {
        // Binding happens without the test triggering it. The loop polls up to 100 times 20 ms
        // (two seconds), idling the looper each time, until pushDevices holds a record for the
        // current uid.
        com.alibaba.fastjson.JSONObject bound = null;
        for (int i = 0; i < 100 && bound == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            bound = StandInStore.get().find("pushDevices", "uid", StandInStore.get().getUser().getString("uid"));
        }
        assertNotNull(bound);
        // The stored alias must equal the one the agent holds for this alias type.
        assertEquals(PushAgent.getInstance(app).getAlias("TUYA_SMART"), bound.getString("alias"));

        // the app's page was left (paused and stopped): no page is shown
        org.robolectric.Robolectric.buildActivity(com.draleria.smart.MainActivity.class).setup().pause().stop();
        // ct becomes the notification title and cc its content ("Lamp%20on" is URL-encoded).
        PushAgent.getInstance(app).deliver(app, "tuya://message?ct=Hello&cc=Lamp%20on&a=view");
        assertEquals("Hello", posted()[0].extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void doorbellOfKnownDeviceOpensItsRoute() throws Exception {
        StandInStore.seed("{\"devices\":[{\"devId\":\"d1\",\"name\":\"Door\"}]}");
        // For a device present in the store, a fresh doorbell action starts its route at once;
        // this test checks the started url, not a notification.
        PushAgent.getInstance(app).deliver(app, "tuya://action?a=view&type=doorbell&devId=d1&msgId=m3&ts=" + System.currentTimeMillis());
        assertEquals("syteNo://camera_door_bell", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void doorbellOfUnknownDeviceCarriesDevIdToMessageCenter() throws Exception {
        StandInStore.reset();
        long now = System.currentTimeMillis();
        // For a device not in the store, a notification is posted instead. Its content intent
        // routes to the message center, with devId and extra_camera_type in the params bundle.
        PushAgent.getInstance(app).deliver(app, "tuya://action?a=view&type=doorbell&devId=d1&msgId=m1&ct=Ring&cc=Door&ts=" + now);
        Notification notification = posted()[0];
        android.content.Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("syteNo://messageCenter", saved.getStringExtra("url"));
        assertEquals("d1", saved.getBundleExtra("params").getString("devId"));
        assertEquals("doorbell", saved.getBundleExtra("params").getString("extra_camera_type"));
        // tapped, it opens the message centre through the router page
        android.app.Activity router = org.robolectric.Robolectric.buildActivity(com.tuya.smart.api.router.RouterStandInActivity.class, saved).setup().get();
        android.content.Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(com.tuya.smart.personal.base.activity.MessageCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1", opened.getStringExtra("devId"));
    }

    @Test
    public void staleActionIsDropped() throws Exception {
        // A timestamp 21000 ms in the past counts as stale, so nothing is posted. The same action
        // with a current ts is handled in the tests above.
        long old = System.currentTimeMillis() - 21000;
        PushAgent.getInstance(app).deliver(app, "tuya://action?a=view&type=doorbell&devId=d1&msgId=m2&ts=" + old);
        assertEquals(0, posted().length);
    }

    @Test
    public void linkGivesDevIdOnlyAsFirstQueryParameter() {
        // The link parameter decodes to "panel?devId=42". devId is read only when it is the link's
        // first query parameter, so "panel?x=1&devId=42" gives null, and a link outside the
        // handled scheme parses to null.
        assertEquals("42", Util.parseMessage("tuya://message?link=panel%3FdevId%3D42").getDevId());
        assertNull(Util.parseMessage("tuya://message?link=panel%3Fx%3D1%26devId%3D42").getDevId());
        assertNull(Util.parseMessage("http://message"));
        assertTrue(Util.ifMsgExist(new java.util.ArrayList<>(java.util.Collections.singletonList(
                java.util.Collections.singletonMap("msgid", "7"))), "7", "0"));
    }

    @Test
    public void messageWithEmptyContentStillBecomesNotification() throws Exception {
        // An empty cc still produces a notification titled from ct.
        PushAgent.getInstance(app).deliver(app, "tuya://message?a=view&ct=Hello&cc=");
        assertEquals("Hello", posted()[0].extras.getString(Notification.EXTRA_TITLE));
    }
}

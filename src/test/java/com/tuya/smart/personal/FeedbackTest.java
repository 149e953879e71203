/*
 * Robolectric tests for the feedback flow: choosing a subject, adding a message, and reading a
 * thread whose messages load incrementally. The Before method seeds two feedback types, "Devices"
 * holding Lamp and "Other" holding App. The After method closes FeedbackSet, and because it runs
 * even when a test fails, state does not carry into the next test. next returns the newest intent
 * started on the application, and submit builds the add screen from an intent, types the text,
 * clicks submit and drains the looper.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.FeedbackListActivity;
import com.tuya.smart.personal.database.provider.FeedbackSet;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        StandInStore.seed("{\"feedbackTypes\":[{\"type\":\"Devices\",\"list\":[{\"title\":\"Lamp\",\"hdId\":\"d1\",\"hdType\":2}]},"
                + "{\"type\":\"Other\",\"list\":[{\"title\":\"App\",\"hdId\":\"app\",\"hdType\":1}]}]}");
    }

    @After
    public void close() {
        // Runs after every test, pass or fail, so the feedback data set opened by one test is not
        // reused by the next.
        FeedbackSet.close();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the add screen so callers can inspect it. Any screen the submit starts is read
     * afterwards with next().
     */
    private AddFeedbackActivity submit(Intent intent, String text) {
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.feedback_content)).setText(text);
        add.findViewById(R.id.feedback_submit).performClick();
        ShadowLooper.idleMainLooper();
        return add;
    }

    @Test
    public void chooseSubjectAddFeedbackAndSeeThread() {
        UrlRouter.execute(UrlRouter.makeBuilder(app, "feedback"));
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());

        ChooseFeedbackTypeActivity choose = Robolectric.buildActivity(ChooseFeedbackTypeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView types = choose.findViewById(R.id.feedback_type_list);
        // Four rows for two types that hold one item each is consistent with one header row per
        // type followed by its items. With that layout, position 1 is the Lamp item, and the next
        // assert checks its hdId d1.
        assertEquals(4, types.getCount());
        shadowOf(types).performItemClick(1);
        Intent addIntent = next();
        assertEquals("d1", addIntent.getStringExtra("hdId"));

        submit(addIntent, "The lamp blinks");
        // A successful submit starts the thread screen, and its intent is reused so the thread
        // opens for the same device.
        Intent listIntent = next();
        assertEquals(FeedbackListActivity.class.getName(), listIntent.getComponent().getClassName());
        FeedbackListActivity thread = Robolectric.buildActivity(FeedbackListActivity.class, listIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView messages = thread.findViewById(R.id.feedback_msg_list);
        // The list's items are the message strings themselves, so position 0 is compared directly
        // with the submitted text.
        assertEquals("The lamp blinks", messages.getItemAtPosition(0));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        android.os.Bundle device = new android.os.Bundle();
        device.putString("hdId", "d1");
        device.putInt("hdType", 2);
        UrlRouter.execute(UrlRouter.makeBuilder(app, "add_feedback", device));
        // Text made only of spaces counts as empty: the screen shows the feaadback_is_null toast
        // and nothing reaches the feedbacks table.
        submit(next(), "  ");
        assertEquals(app.getString(R.string.feaadback_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInStore.get().table("feedbacks").isEmpty());
    }

    @Test
    public void threadLoadsOnlyNewerMessagesAndKeepsStoredOnes() {
        // Reseeding replaces the earlier seed, so only one stored message exists, with ctime 100.
        StandInStore.seed("{\"feedbacks\":[{\"id\":1,\"uid\":\"standin-user\",\"hdId\":\"d1\",\"hdType\":2,\"content\":\"first\",\"ctime\":100,\"type\":0}]}");
        Intent intent = new Intent(app, FeedbackListActivity.class).putExtra("hdId", "d1").putExtra("hdType", 2);
        Robolectric.buildActivity(FeedbackListActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // The newest ctime is kept per thread in the "feedback_update_time" preference, keyed by
        // hdId followed by hdType: "d1" plus 2 gives "d12", and its value is 100.
        assertTrue(com.syteno.stencil.utils.PreferencesUtil.getString("feedback_update_time").contains("\"d12\":100"));

        // The stored message moves back to ctime 50 and a reply arrives at 200. The second load
        // must still show both messages with "first" at position 0, which it can only do by
        // keeping the message it already stored.
        StandInStore.get().table("feedbacks").get(0).put("ctime", 50);
        com.alibaba.fastjson.JSONObject reply = new com.alibaba.fastjson.JSONObject();
        reply.put("id", 2); reply.put("uid", "standin-user"); reply.put("hdId", "d1"); reply.put("hdType", 2);
        reply.put("content", "answer"); reply.put("ctime", 200); reply.put("type", 1);
        StandInStore.get().insert("feedbacks", reply);
        FeedbackListActivity thread = Robolectric.buildActivity(FeedbackListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView messages = thread.findViewById(R.id.feedback_msg_list);
        assertEquals(2, messages.getCount());
        assertEquals("first", messages.getItemAtPosition(0));
    }
}

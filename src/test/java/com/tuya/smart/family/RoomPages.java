package com.tuya.smart.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.api.router.UrlRouter;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Finding the views of the family room pages (built in code) by their text, and following routes. */
final class RoomPages {
    private RoomPages() {
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** The page a route opens from a plain host activity. */
    static <T extends Activity> T route(String target, Class<T> page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, target));
        return open(host, page);
    }

    /** The page the given page started last, created. */
    static <T extends Activity> T open(Activity from, Class<T> page) {
        return open(next(from), page);
    }

    static <T extends Activity> T open(Intent intent, Class<T> page) {
        T opened = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return opened;
    }

    static Intent next(Activity from) {
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(from).getNextStartedActivityForResult();
        return forResult != null ? forResult.intent : Shadows.shadowOf(from).getNextStartedActivity();
    }

    static View text(Activity page, String text) {
        return find(page.findViewById(android.R.id.content), text);
    }

    /** The view with this text in the same row as the view with the other text. */
    static View inRow(Activity page, String rowText, String text) {
        return find((View) text(page, rowText).getParent(), text);
    }

    static void click(Activity page, String text) {
        text(page, text).performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

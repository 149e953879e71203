package com.tuya.smart.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Steps the member page tests share: rows of the pages, the page a click opens, waiting. */
final class MemberPages {
    private MemberPages() {
    }

    static View row(Activity page, int index) {
        return ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** Opens the page the click on that row starts. */
    static <A extends Activity> A open(Activity from, int index, Class<A> page) {
        row(from, index).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hands the page's result back to the one that started it. */
    static void giveBack(Activity from, Activity page) {
        Intent started = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started != null ? started : page.getIntent(),
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Lets the main looper and the executor threads run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}

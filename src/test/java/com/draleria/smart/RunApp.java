/*
 * Builds MainActivity through the full Robolectric lifecycle and drains the main looper. It then
 * walks the decor view, and the newest dialog when one is shown, printing each visible non-empty
 * text in depth-first order.
 */
package com.draleria.smart;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the README's start command. Starts the launcher Activity on the stand-ins (seeded by
 * -Dsmart.seed=FILE) and prints the text that the screen and any open dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup, so text set after a post appears before printing.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder("=== screen ===\n");
        print(activity.getWindow().getDecorView(), out);
        // The latest dialog may already be dismissed, which is why isShowing is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("=== dialog ===\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    static void print(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so returning here also skips its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }
}

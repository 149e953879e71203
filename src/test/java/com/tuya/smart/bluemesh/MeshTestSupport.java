/*
 * Holds the shared seed and the small static helpers the mesh tests call: advancing the main
 * looper clock, finding the latest dialog, reading its visible text and pressing its confirm
 * button. None of the helpers keeps state of its own.
 */
package com.tuya.smart.bluemesh;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** What the mesh tests share: the seed and reading or answering the dialog on top. */
final class MeshTestSupport {
    /** One home with a classic mesh, a lamp in it, and firmware 1.1 for the lamp's product. */
    static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"Home\"}],"
            + "\"meshes\":[{\"meshId\":\"m1\",\"code\":\"c1\",\"name\":\"mesh\",\"homeId\":1,\"sig\":false}],"
            + "\"devices\":[{\"devId\":\"d1\",\"name\":\"Lamp\",\"productId\":\"pm1\",\"category\":\"1001\",\"meshId\":\"m1\","
            + "\"nodeId\":\"0001\",\"homeId\":1,\"isOnline\":true,\"isLocalOnline\":true,\"version\":\"1.0\",\"mac\":\"aa:bb:cc:dd:ee:01\"}],"
            + "\"firmware\":[{\"productId\":\"pm1\",\"type\":1,\"typeDesc\":\"Bluetooth\",\"version\":\"1.1\",\"desc\":\"Faster lamp\","
            + "\"url\":\"standin://fw/pm1-1.1\",\"md5\":\"CNbAWiFRKnmh3+udKo8mLw==\",\"fileSize\":4,\"content\":\"AQIDBA==\"}]}";

    private MeshTestSupport() {
    }

    /**
     * Advances the main looper's clock by the given seconds, running delayed work as it comes due.
     */
    static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * The latest dialog may be null or already dismissed; dialogText checks both cases.
     */
    static Dialog topDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped along with all its
     * children, and each TextView's text is followed by a newline.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String dialogText() {
        Dialog dialog = topDialog();
        // No dialog, or one no longer showing, reads as the empty string, so contains checks
        // simply fail.
        return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
    }

    static void confirmDialog() {
        // Idling first lets a pending dialog appear, since the click needs a dialog with the
        // confirm button; idling afterwards runs the work the click posted.
        ShadowLooper.idleMainLooper();
        topDialog().findViewById(com.tuya.smart.uispecs.R.id.uispecs_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }
}

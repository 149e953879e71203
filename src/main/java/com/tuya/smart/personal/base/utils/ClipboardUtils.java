/*
 * Static helper that copies plain text to the Android clipboard.
 */
package com.tuya.smart.personal.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    /** Puts the text on the system clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; the copy is then skipped without error.
        if (manager != null) {
            // The clip has no label.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}

// Stand-in for the maker's UI framework view helpers: a click listener that ignores repeated taps.
package com.syteno.stencil.utils;

import android.os.SystemClock;
import android.view.View;

public final class ViewUtil {
    private static final long REPEAT_MS = 500;

    private ViewUtil() {
    }

    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= REPEAT_MS) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }
}

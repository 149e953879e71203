// Stand-in for the maker's SDK: a main-thread Handler that forwards to a callback.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Context context, Callback callback) {
        this(callback);
    }

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}

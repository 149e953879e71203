// Stand-in for the maker's view helpers.
package com.tuya.smart.utils;

import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Puts the drawable at the start of the text. */
    public static void setTextViewDrawableLeft(TextView textView, int drawableId) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
    }
}

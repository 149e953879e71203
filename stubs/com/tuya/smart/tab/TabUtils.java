// Stand-in for the maker's tab framework: a tab icon with its normal and selected states.
package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TabUtils {
    private TabUtils() {
    }

    public static Drawable makeTabDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected},
                context.getResources().getDrawable(selectedRes, context.getTheme()));
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalRes, context.getTheme()));
        return drawable;
    }
}

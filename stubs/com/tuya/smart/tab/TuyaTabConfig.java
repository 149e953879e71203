// Stand-in for the maker's tab framework: tab titles and custom icons come from the app's
// resources (string "tab_<name>", drawable "tab_<name>_custom"); tab items are plain views.
package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

public final class TuyaTabConfig {
    private static final TuyaTabConfig INSTANCE = new TuyaTabConfig();

    public static TuyaTabConfig getInstance() {
        return INSTANCE;
    }

    public ITabItemUi makeTabItem(Context context) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return new ITabItemUi() {
            @Override
            public void setTitle(String title) {
                view.setText(title);
            }

            @Override
            public void setIconDrawable(Drawable drawable) {
                if (drawable != null && drawable.getIntrinsicWidth() <= 0) {
                    drawable.setBounds(0, 0, 48, 48);
                    view.setCompoundDrawables(null, drawable, null, null);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            }

            @Override
            public View getContentView() {
                return view;
            }
        };
    }

    public String getTitle(Context context, String name) {
        int id = context.getResources().getIdentifier("tab_" + name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public Drawable getCustomDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier("tab_" + name + "_custom", "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}

// Stand-in for the maker's tab framework: one tab button.
package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITabItemUi {
    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    View getContentView();
}

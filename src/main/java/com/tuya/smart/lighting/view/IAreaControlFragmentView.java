/*
 * Declares the toolbar calls that the area page's fragment offers. They build the toolbar from a
 * root view, add left text, a left icon and right icons with their click listeners, and set the
 * toolbar's colour and its plain or drop-down title.
 */
package com.tuya.smart.lighting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar contract of the area page's fragment.
 */
public interface IAreaControlFragmentView {
    void initToolBar(View rootView);

    Toolbar getToolBar();

    TextView getLeftTextView(View.OnClickListener listener);

    ImageView setDisplayLeftFirstIcon(View.OnClickListener listener);

    void displayRightIconView(View.OnClickListener listener);

    void changeToolBarColor(Boolean isWhite);

    void setDropDownTitle(boolean toggleable, String name);

    void setTitleText(String title);
}

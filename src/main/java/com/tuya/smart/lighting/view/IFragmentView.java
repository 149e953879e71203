/*
 * Contract for fragments that build their own toolbar from a root view and attach click handlers
 * to its left text and right icon.
 */
package com.tuya.smart.lighting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public interface IFragmentView {

    void initToolBar(View rootView);

    Toolbar getToolBar();

    TextView getLeftTextView(View.OnClickListener onLeftClickListener);

    ImageView displayRightIconView(View.OnClickListener onRightClickListener);


}

/*
 * Inflates a one-line title view, sets its text and a bold or normal weight, and hides the whole
 * view when the text is null or empty.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * A dialog title: one centred line of text, bold when asked.
 */
public class TitleManager implements ITitleManager {
    private final View mContentView;

    public TitleManager(Context context, String title, boolean bold) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_title, null);
        TextView tv = mContentView.findViewById(R.id.uispecs_dialog_title_text);
        tv.setText(title);
        // A null typeface with a style makes the TextView use the default family in that style.
        tv.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        // FamilyDialog gets a non-null view either way, so its title container is not hidden when
        // the title is empty.
        mContentView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }
}

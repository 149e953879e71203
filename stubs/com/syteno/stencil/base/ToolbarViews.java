// Stand-in for the framework's title bar: the toolbar views shared by BaseActivity and BaseFragment.
package com.syteno.stencil.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syteno.stencil.R;

public final class ToolbarViews {
    private final Toolbar toolbar;

    private ToolbarViews(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Finds the toolbar (R.id.toolbar_top_view) in the given view; a view without one gets the
     * framework's toolbar layout as its first child.
     */
    public static ToolbarViews find(View root) {
        if (root == null) {
            return null;
        }
        Toolbar toolbar = root.findViewById(R.id.toolbar_top_view);
        if (toolbar == null && root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            View bar = LayoutInflater.from(root.getContext()).inflate(R.layout.stencil_toolbar_top_view, group, false);
            group.addView(bar, 0);
            toolbar = bar.findViewById(R.id.toolbar_top_view);
        }
        return toolbar == null ? null : new ToolbarViews(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    private <T extends View> T view(int id) {
        return toolbar.findViewById(id);
    }

    public TextView setTitle(CharSequence title) {
        TextView tv = view(R.id.toolbar_title);
        if (tv != null) {
            tv.setText(title);
        }
        return tv;
    }

    public TextView setCenterArrowTitle(CharSequence title, View.OnClickListener listener) {
        TextView tv = setTitle(title);
        if (tv != null) {
            Drawable arrow = tv.getResources().getDrawable(R.drawable.stencil_toolbar_arrow_down);
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            tv.setCompoundDrawablePadding((int) (4 * tv.getResources().getDisplayMetrics().density));
            tv.setCompoundDrawables(null, null, arrow, null);
            tv.setOnClickListener(listener);
        }
        return tv;
    }

    public void hideLine() {
        View line = ((View) toolbar.getParent()).findViewById(R.id.toolbar_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    public ImageView setLeftIcon(int resId, View.OnClickListener listener) {
        ImageView iv = view(R.id.toolbar_left_icon);
        if (resId != 0) {
            iv.setImageResource(resId);
        }
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
        return iv;
    }

    public TextView setLeftTitle(View.OnClickListener listener) {
        TextView tv = view(R.id.toolbar_left_title);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
        return tv;
    }

    public TextView setRightTitle(View.OnClickListener listener) {
        TextView tv = view(R.id.toolbar_right_title);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
        return tv;
    }

    public ImageView setRightIconFirst(int resId, View.OnClickListener listener) {
        ImageView iv = view(R.id.toolbar_right_icon_first);
        iv.setImageResource(resId);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
        return iv;
    }
}

// Stand-in for the framework's base fragment: androidx fragment with the framework's title bar.
package com.syteno.stencil.base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.syteno.stencil.R;
import com.syteno.stencil.base.ToolbarViews;

public class BaseFragment extends Fragment {
    protected Toolbar mToolBar;
    private ToolbarViews toolbarViews;

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Asked by the host before it goes back.
     *
     * @return true when the fragment lets the page go back
     */
    public boolean onBackDown() {
        return true;
    }

    /** Binds the title bar found in the given view (R.id.toolbar_top_view). */
    protected void initToolbar(View view) {
        toolbarViews = ToolbarViews.find(view);
        mToolBar = toolbarViews == null ? null : toolbarViews.getToolbar();
    }

    private ToolbarViews toolbar() {
        if (toolbarViews == null) {
            initToolbar(getView());
        }
        return toolbarViews;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        toolbar().setTitle(title);
    }

    /** A title with a down arrow that reacts to taps. */
    public void setDisplayCenterArrowTitle(String title, View.OnClickListener listener) {
        toolbar().setCenterArrowTitle(title, listener);
    }

    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        return toolbar().setLeftIcon(R.drawable.stencil_toolbar_back, listener);
    }

    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        return toolbar().setLeftTitle(listener);
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        return toolbar().setRightIconFirst(resId, listener);
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

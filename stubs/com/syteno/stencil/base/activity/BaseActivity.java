// Stand-in for the framework's base activity: AppCompat activity with the framework's title bar.
package com.syteno.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syteno.stencil.R;
import com.syteno.stencil.base.ToolbarViews;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;
    private ToolbarViews toolbarViews;
    private CharSequence pendingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSystemBarColor();
    }

    /** Pages keep portrait unless they say otherwise. */
    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    public boolean needLogin() {
        return true;
    }

    /** Hook for pages that colour the system bar. */
    public void initSystemBarColor() {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** Binds the title bar of the content view; a layout without one gets it on top. */
    protected void initToolbar() {
        bindToolbar();
    }

    private ToolbarViews bindToolbar() {
        if (toolbarViews != null) {
            return toolbarViews;
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content.findViewById(R.id.toolbar_top_view) == null) {
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(LayoutInflater.from(this).inflate(R.layout.stencil_toolbar_top_view, wrapper, false));
            while (content.getChildCount() > 0) {
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                wrapper.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        toolbarViews = ToolbarViews.find(content);
        mToolBar = toolbarViews.getToolbar();
        if (pendingTitle != null) {
            toolbarViews.setTitle(pendingTitle);
        }
        return toolbarViews;
    }

    public Toolbar getToolBar() {
        return bindToolbar().getToolbar();
    }

    /** Shows the title in the title bar (Activity.setTitle(int) comes here too). */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        pendingTitle = title;
        if (toolbarViews != null) {
            toolbarViews.setTitle(title);
        }
    }

    public void hideTitleBarLine() {
        bindToolbar().hideLine();
    }

    /** A back icon on the left that goes back. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        bindToolbar().setLeftIcon(R.drawable.stencil_toolbar_back, listener);
    }

    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        return bindToolbar().setLeftIcon(R.drawable.stencil_toolbar_back, listener);
    }

    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        return bindToolbar().setLeftTitle(listener);
    }

    /** The right-hand "Save" text in the accent red. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        return bindToolbar().setRightTitle(listener);
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        return bindToolbar().setRightIconFirst(resId, listener);
    }

    /** Closes the page. */
    public void finishActivity() {
        finish();
    }
}

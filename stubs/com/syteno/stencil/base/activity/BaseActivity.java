// Stand-in for the maker's UI framework: the base page with its tool bar (the first Toolbar of
// the page's layout) and the tool bar's left and right actions.
package com.syteno.stencil.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findToolbar(getWindow().getDecorView());
        }
        if (mToolBar == null) {
            mToolBar = new Toolbar(this);
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initSystemBarColor() {
    }

    protected void hideTitleBarLine() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(v -> onBackPressed());
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription("back");
            mToolBar.setNavigationIcon(android.R.drawable.ic_menu_revert);
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    /** A text action at the tool bar's start. */
    protected TextView setDisplayLeftTitle(View.OnClickListener listener) {
        return addAction(listener, android.view.Gravity.START);
    }

    /** A text action at the tool bar's end. */
    protected TextView setDisplayRightRedSave(View.OnClickListener listener) {
        return addAction(listener, android.view.Gravity.END);
    }

    private TextView addAction(View.OnClickListener listener, int gravity) {
        TextView textView = new TextView(this);
        textView.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(textView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        return textView;
    }
}

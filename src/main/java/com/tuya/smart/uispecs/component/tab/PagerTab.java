/*
 * Listens to one ViewPager at a time and mirrors its adapter as a horizontal row of text titles
 * inside a scroll view. updateIndicator drops and recreates every title from the adapter's count
 * and page titles, and wires each one to jump to its page. select then colours the title at the
 * current position in the primary colour and every other title in the plain title colour, both
 * after a rebuild and on each page change. Adapter changes do not rebuild the titles by
 * themselves; updateIndicator has to be called.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.R;

/**
 * A strip of page titles (no counts) for a ViewPager; the current page's title is highlighted and
 * a tap on a title shows its page.
 */
public class PagerTab extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private ViewPager viewPager;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks from the previous pager first, so its page changes no longer recolour these
        // titles.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        updateIndicator();
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void updateIndicator() {
        // Clears first so a rebuild never leaves old titles behind; with no pager or adapter, the
        // strip stays empty.
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp of side padding, for example 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied into a final local so each title's click opens its own
            // page.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The cast holds because updateIndicator adds only TextViews to the row.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.uispecs_primary_color : R.color.uispecs_tab_title_color));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs when a page becomes current, whether by swipe or by a title tap, keeping the
        // highlight in step with the pager.
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

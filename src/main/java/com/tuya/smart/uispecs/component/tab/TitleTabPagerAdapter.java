package com.tuya.smart.uispecs.component.tab;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose tabs carry a title and a subtitle (for example a count). Subclasses add
 * and remove their page views; the base removal does nothing more.
 */
public abstract class TitleTabPagerAdapter extends PagerAdapter implements IPagerTitleView {
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}

package com.tuya.smart.uispecs.component.tab;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose tabs carry a title and a subtitle (for example a count).
 */
public abstract class TitleTabPagerAdapter extends PagerAdapter implements IPagerTitleView {
}

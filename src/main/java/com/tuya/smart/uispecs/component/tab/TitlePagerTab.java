/*
 * Draws a horizontally scrolling row of title tabs tied to a ViewPager and keeps that row in step
 * with paging. setViewPager registers this view as the pager's page-change listener and calls
 * updateIndicator. updateIndicator builds or reuses one TitlePagerTabView per adapter page, fills
 * in titles and optional subtitles, and wires each tab's click back to the pager. While pages
 * scroll, onPageScrolled moves the scroll view so the current tab's center follows the screen
 * center. onPageSelected restyles every tab as selected or unselected, using style values read
 * once at construction.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.util.Utils;

/**
 * Extends LinearLayout so the inflated layout becomes its child; every child of mTabParentView is
 * expected to be a TitlePagerTabView.
 */
public class TitlePagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Context mContext;
    /**
     * The scroll container that holds the tab row; linkageScrollTitleParentToCenter moves it with
     * scrollTo.
     */
    public HorizontalScrollView mAutoScrollHorizontalScrollView;
    private LinearLayout mTabParentView;
    private ViewPager mViewPager;
    private float selectTextSize;
    private int selectTextColor;
    private int selectTextStyle;
    private float unSelectTextSize;
    private int unSelectTextColor;
    private int unSelectTextStyle;
    private int selectSubTextColor;
    private int selectSubTextBgRes;
    private int unSelectSubTextColor;
    private int unSelectSubTextBgRes;
    /**
     * Gap in pixels, applied as right padding to every tab except the last.
     */
    private int tabToTab;
    /**
     * 首次调用 {@link TitlePagerTab#updateIndicator()} 时不按当前页刷新标题样式，
     * 之后的调用才根据 ViewPager 当前页刷新
     */
    private boolean secondChange = false;

    public TitlePagerTab(Context context) {
        super(context);
        initPagerTab(context, null);
    }

    public TitlePagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagerTab(context, attrs);
    }

    public TitlePagerTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPagerTab(context, attrs);
    }

    /**
     * Reads each style from the TitlePagerTab styleable and falls back to library resources when
     * an attribute is missing. With null attrs, from the one-argument constructor, every default
     * applies. The selected style defaults to 1, which TitlePagerTabView.updateStyle treats as
     * Typeface.BOLD.
     */
    private void initPagerTab(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitlePagerTab);
        if (null != typedArray) {
            selectTextSize = typedArray.getDimension(R.styleable.TitlePagerTab_tptSelectTextSize, getResources().getDimension(R.dimen.mg_16));
            selectTextColor = typedArray.getColor(R.styleable.TitlePagerTab_tptSelectTextColor, getResources().getColor(R.color.black));
            selectTextStyle = typedArray.getInt(R.styleable.TitlePagerTab_tptSelectTextStyle, 1);
            selectSubTextColor = typedArray.getColor(R.styleable.TitlePagerTab_tptSelectSubTextColor, getResources().getColor(R.color.white));
            selectSubTextBgRes = typedArray.getResourceId(R.styleable.TitlePagerTab_tptSelectSubTextBgRes, R.drawable.uispecs_rec_fill_blue);

            unSelectTextSize = typedArray.getDimension(R.styleable.TitlePagerTab_tptUnSelectTextSize, getResources().getDimension(R.dimen.mg_13));
            unSelectTextColor = typedArray.getColor(R.styleable.TitlePagerTab_tptUnSelectTextColor, getResources().getColor(R.color.uispecs_tab_title_color));
            unSelectTextStyle = typedArray.getInt(R.styleable.TitlePagerTab_tptUnSelectTextStyle, Typeface.NORMAL);
            unSelectSubTextColor = typedArray.getColor(R.styleable.TitlePagerTab_tptSelectSubTextColor, getResources().getColor(R.color.white));
            unSelectSubTextBgRes = typedArray.getResourceId(R.styleable.TitlePagerTab_tptSelectSubTextBgRes, R.drawable.uispecs_rec_fill_gray);
            tabToTab = (int) typedArray.getDimension(R.styleable.TitlePagerTab_tptTabToTab, getResources().getDimension(R.dimen.mg_12));
            // Recycling returns the TypedArray to the framework pool, so it must come after the
            // last read.
            typedArray.recycle();
        }

        findView();
    }

    private void findView() {
        // Inflating with this view as root attaches the layout directly, so the lookups below
        // search the newly added children.
        View v = LayoutInflater.from(mContext).inflate(R.layout.uispecs_layout_titlepagertab, this);
        mAutoScrollHorizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.autoScrollHorizontalScrollView);
        mTabParentView = (LinearLayout) v.findViewById(R.id.tabParent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes both the page index and the fraction, so the title row follows the swipe
        // continuously instead of jumping when a page is selected.
        linkageScrollTitleParentToCenter(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        updateTitleStyle(position);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 以PageTabView 的中心点作为标准线，当ViewPager滑动(滑动比例positionOffset)时，
     * 让PageTabView的parentview 以标准线作为参考线滑动
     *
     * @param position       滑动后对展示的一项的position
     * @param positionOffset 滑动的比例
     */
    public void linkageScrollTitleParentToCenter(int position, float positionOffset) {
        if (null == mTabParentView) {
            return;
        }
        // If the pager has more pages than tabs, for example before updateIndicator has run, a
        // position past the last child does nothing.
        if (mTabParentView.getChildCount() > position) {
            View positionView = mTabParentView.getChildAt(position);
            // getChildAt returns null past the last child, so on the last page afterViewWidth
            // stays 0 and scrollX equals offsetStart.
            View afterView = mTabParentView.getChildAt(position + 1);
            int positionRight = positionView.getRight();
            int positionWidth = positionView.getWidth();
            int afterViewWidth = 0;
            if (null != afterView) {
                afterViewWidth = afterView.getWidth();
            }
            int halfScreenWidth = Utils.calculateScreenWidth(mContext) / 2;
            // offsetStart is the scroll that would put the current tab's center at screen center:
            // positionRight 200, width 100 and a 1080 screen give 200 - 50 - 540 = -390.
            int offsetStart = positionRight - positionWidth / 2 - halfScreenWidth;
            // Adds the distance between the two tab centers, scaled by the swipe fraction. With a
            // next tab 80 wide and offset 0.5, (40 + 50) * 0.5 = 45, so scrollX = -345. The
            // integer halves drop odd pixels.
            int scrollX = (int) ((afterViewWidth / 2 + positionWidth / 2) * positionOffset) + offsetStart;
            if (mAutoScrollHorizontalScrollView != null) {
                mAutoScrollHorizontalScrollView.scrollTo(scrollX, 0);
            }
        }
    }

    private void updateTitleStyle(int position) {
        if (null == mTabParentView) {
            return;
        }
        // A position at or beyond the child count leaves every tab unchanged; children that are
        // not tabs are skipped rather than restyled.
        if (mTabParentView.getChildCount() > position) {
            for (int i = 0; i < mTabParentView.getChildCount(); i++) {
                View childView = mTabParentView.getChildAt(i);
                if (!(childView instanceof TitlePagerTabView)) {
                    continue;
                }
                if (position == i) {
                    ((TitlePagerTabView) childView).updateStyle(selectTextSize, selectTextColor, selectTextStyle, selectSubTextColor, selectSubTextBgRes);
                } else {
                    ((TitlePagerTabView) childView).updateStyle(unSelectTextSize, unSelectTextColor, unSelectTextStyle, unSelectSubTextColor, unSelectSubTextBgRes);
                }
            }
        }
    }

    /**
     * Throws when the pager or its adapter is missing, so updateIndicator can always read a page
     * count. It then builds the tabs at once.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new RuntimeException("viewpager or pager adapter is null");
        }

        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        updateIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void updateIndicator() {
        updateIndicator(false);
    }

    /**
     * Syncs the tabs with the adapter's count. With oldCount 5 and pageCount 3, children 3 and 4
     * are removed. With oldCount 2 and pageCount 4, children 0 and 1 are reused and tabs 2 and 3
     * are created and appended. isHideNumber hides subtitles when true.
     */
    public void updateIndicator(boolean isHideNumber) {
        if (mViewPager == null) {
            return;
        }
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        int pageCount = pagerAdapter.getCount();
        int oldCount = mTabParentView.getChildCount();

        if (oldCount > pageCount) {
            mTabParentView.removeViews(pageCount, oldCount - pageCount);
        }
        for (int i = 0; i < pageCount; i++) {
            View childView = i < oldCount ? mTabParentView.getChildAt(i) : createTabView(pagerAdapter, i);
            if (!(childView instanceof TitlePagerTabView)) {
                // Reached when an existing child, or a view returned by createTabView, is not a
                // TitlePagerTabView.
                throw new IllegalArgumentException("childView must be PageTabView");
            }
            setTabStyle((TitlePagerTabView)childView, i , pagerAdapter, isHideNumber);
            setTabViewLayoutParams((TitlePagerTabView) childView, i, pageCount);
        }
        // On the first call, tab styles come only from setTabStyle, which marks tab 0 as selected.
        // Later calls restyle the tabs from the pager's current item.
        if (secondChange) {
            int currentpos = mViewPager.getCurrentItem();
            updateTitleStyle(currentpos);
        } else {
            secondChange = true;
        }

    }

    /**
     * The subtitle is set only when the adapter implements IPagerTitleView. Passing isHideNumber
     * as false never makes the subtitle visible again, so a subtitle hidden by an earlier call
     * stays hidden.
     */
    private void setTabStyle(TitlePagerTabView childView, int position, PagerAdapter pagerAdapter, boolean isHideNumber) {

        String title = pagerAdapter.getPageTitle(position).toString();
        childView.setTitle(title);
        if (pagerAdapter instanceof IPagerTitleView) {
            String subTitle = ((IPagerTitleView)(pagerAdapter)).getPageSubTitle(position);
            childView.setSubTitle(subTitle);
            if (isHideNumber) {
                childView.setSubTitleVisible(false);
            }
        }
        // Styles tab 0 as selected whatever the pager's current item is; updateIndicator restyles
        // from the current item on its later calls.
        if (position == 0) {
            childView.updateStyle(selectTextSize, selectTextColor, selectTextStyle, selectSubTextColor, selectSubTextBgRes);
        } else {
            childView.updateStyle(unSelectTextSize, unSelectTextColor, unSelectTextStyle, unSelectSubTextColor, unSelectSubTextBgRes);
        }
    }

    /**
     * Sets the spacing, rebinds the click, and attaches the tab to the row if it is not attached
     * yet.
     */
    public void setTabViewLayoutParams(TitlePagerTabView pageTabView, final int position, int pageCount) {

        if (position < pageCount - 1) {
            pageTabView.setPadding(0, 0, tabToTab, 0);
        } else {
            pageTabView.setPadding(0, 0, 0, 0);
        }
        // Each call installs a new listener that captures position, so a reused tab jumps to its
        // current index. The resulting page selection restyles the tabs through onPageSelected.
        pageTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // Only views just made by createTabView have no parent; reused children are already in the
        // row. Tabs are appended in loop order, so new tab i lands at child index i.
        if (pageTabView.getParent() == null) {
            pageTabView.setContentDescription(mContext.getResources().getString(R.string.auto_test_page_tab));
            mTabParentView.addView(pageTabView);
        }
    }

    /**
     * The returned view must be a TitlePagerTabView or updateIndicator throws; being public, the
     * method can be overridden.
     */
    public View createTabView(PagerAdapter pagerAdapter, int position) {

        return new TitlePagerTabView(mContext);
    }
}

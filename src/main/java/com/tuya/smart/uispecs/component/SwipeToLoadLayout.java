package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

/**
 * Pull-to-refresh container: a header (shown while refreshing) above the target view.
 * setRefreshing(true) shows the header and asks the listener to refresh; setRefreshing(false)
 * hides the header after the complete delay.
 */
public class SwipeToLoadLayout extends LinearLayout {
    private OnRefreshListener onRefreshListener;
    private View targetView;
    private boolean refreshing;
    private int refreshCompleteDelayDuration;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        this.refreshCompleteDelayDuration = duration;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        View header = getChildCount() > 0 && getChildAt(0) != targetView ? getChildAt(0) : null;
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (header != null) {
            if (refreshing) {
                header.setVisibility(VISIBLE);
            } else {
                postDelayed(() -> {
                    if (!this.refreshing) {
                        header.setVisibility(GONE);
                    }
                }, refreshCompleteDelayDuration);
            }
        }
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}

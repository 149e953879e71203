package com.tuya.smart.uispecs.component.swipetoloadlayout;

/**
 * Told when the user pulls a {@link com.tuya.smart.uispecs.component.SwipeToLoadLayout} far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}

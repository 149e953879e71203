package com.tuya.smart.uispecs.component.swipetoloadlayout;

/**
 * Asked to refresh when the user pulls a SwipeToLoadLayout down.
 */
public interface OnRefreshListener {
    void onRefresh();
}

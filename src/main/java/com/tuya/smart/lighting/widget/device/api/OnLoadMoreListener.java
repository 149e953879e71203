package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;

/**
 * Asked to load the next page of a category.
 */
public interface OnLoadMoreListener {
    void onLoadMore(ClientListPage page, String category, Label chooseLabel);
}

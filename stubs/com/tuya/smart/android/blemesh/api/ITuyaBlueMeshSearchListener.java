// Stand-in for the maker's mesh SDK: hears each device a mesh scan finds, then the scan's end.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface ITuyaBlueMeshSearchListener {
    void onSearched(SearchDeviceBean deviceBean);

    void onSearchFinish();
}

/*
 * Plain mutable holder for one page of keyword search results. datas has no initializer, so it
 * stays null until it is set.
 */
package com.tuya.smart.deviceconfig.search.bean;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;

import java.util.List;

/**
 * One page of a device type search.
 */
public class PageDevicesBean {
    private int totalCount;
    private List<DeviceTypeBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DeviceTypeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DeviceTypeBean> datas) {
        this.datas = datas;
    }
}

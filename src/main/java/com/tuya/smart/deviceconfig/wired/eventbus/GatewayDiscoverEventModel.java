package com.tuya.smart.deviceconfig.wired.eventbus;

import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;

import java.util.List;

/**
 * The gateways the search has found so far.
 */
public class GatewayDiscoverEventModel {
    private final List<GwInfoBean> list;

    public GatewayDiscoverEventModel(List<GwInfoBean> list) {
        this.list = list;
    }

    public List<GwInfoBean> getList() {
        return list;
    }
}

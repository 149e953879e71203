package com.tuya.smart.deviceconfig.wired.eventbus;

import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public class GatewayDiscoverEventSender extends EventSender {

    /** Tells the gateway list what the search has found (a copy, so later finds do not change it). */
    public static void onDiscoverZigbeeGW(List<GwInfoBean> list) {
        send(new GatewayDiscoverEventModel(new ArrayList<>(list)));
    }
}

// Stand-in for the maker's SDK: what pairing a wired gateway found on the LAN needs.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaGwActivatorBuilder {
    private String token;
    private HgwBean hgwBean;
    private long timeOut;
    private ITuyaSmartActivatorListener listener;

    /**
     * The context passed here is dropped in this stub, so no field or getter holds it, unlike the
     * SDK's builder, which keeps it for the gateway pairing run.
     */
    public TuyaGwActivatorBuilder setContext(Context context) {
        return this;
    }

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public TuyaGwActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public TuyaGwActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaGwActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public String getToken() {
        return token;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}

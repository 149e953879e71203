// Stands in for the SDK's push status answer.
package com.tuya.smart.sdk.bean.push;

/** isPushEnable is "1" when the user's pushes are on, "0" when off. */
public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}

// Stands in for the framework's push status answer for this phone.
package com.syteno.stencil.bean.push;

/** isPushEnable is "1" when this phone's pushes are on, "0" when off. */
public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}

// Stands in for the framework's push message bean handed to the push centre service.
package com.tuya.smart.api.bean;

public class PushBean {
    private String c;
    private String a;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}

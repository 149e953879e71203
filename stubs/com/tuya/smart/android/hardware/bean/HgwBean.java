// Stand-in for the maker's SDK: a gateway found on the local network, waiting to be paired.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    private String gwId;
    private String productKey;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}

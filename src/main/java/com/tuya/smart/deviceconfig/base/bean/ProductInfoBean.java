/*
 * Holds a product's id, name, icon and capability as plain fields with direct accessors.
 * Capability is a bare int, the same type DeviceTypeBean uses for its own capability, and nothing
 * here decodes it.
 */
package com.tuya.smart.deviceconfig.base.bean;

/**
 * A product as the cloud describes it for pairing.
 */
public class ProductInfoBean {
    private String productId;
    private String name;
    private String icon;
    private int capability;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }
}

// Stand-in for the maker's SDK: the product of a device (its id and category).
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private String id;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}

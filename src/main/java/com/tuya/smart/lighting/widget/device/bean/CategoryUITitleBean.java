package com.tuya.smart.lighting.widget.device.bean;

/**
 * The title of one category tab: its name, category code and device count.
 */
public class CategoryUITitleBean {
    private String name;
    private String category;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

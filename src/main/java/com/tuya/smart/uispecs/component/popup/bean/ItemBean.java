package com.tuya.smart.uispecs.component.popup.bean;

/**
 * One row of a single-choice list: its text and whether it is the chosen one.
 */
public class ItemBean {
    private String text;
    private boolean selected;

    public ItemBean(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

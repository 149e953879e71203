/*
 * Holds one label with its device count and whether it is selected; a new bean has no label, a
 * count of 0 and is unselected.
 */
package com.tuya.smart.lighting.widget.device.bean;

/**
 * One label (filter) of a category tab with its device count.
 */
public class LabelInfoBean {
    private Label label;
    private int count;
    private boolean selected;

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.tuya.smart.lighting.homepage.ui.bean;

/**
 * One default scene button: its icon, its label and whether the area runs it.
 */
public class SceneItemBean {
    private int drawable;
    private String text;
    private boolean selected;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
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

/*
 * Holds the display and selection state of one row in the area/device selection list. The state is
 * a name, an icon given either as a resource id or as a URL, a client count, a checked flag and an
 * untyped tag. Every field is a plain getter/setter pair with no checks, so whoever builds a row
 * must set type and tag to match each other.
 */
package com.tuya.smart.scene.base.bean;

/** A row of the selection list: type 0 an area (its tag the AreaBean), type 1 a device. */
public class AreaSelectBean {
    private String name;
    private int type;
    /**
     * The tag is declared as Object, so readers must cast it according to type.
     */
    private Object tag;
    private boolean checked;
    private int clientCount;
    private int iconResId;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

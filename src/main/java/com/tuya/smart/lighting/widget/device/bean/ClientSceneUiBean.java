/*
 * Scene item of the device list, adding an icon URL, a background and a device count to the id,
 * name and choose state that IClientUiBean keeps.
 */
package com.tuya.smart.lighting.widget.device.bean;

/**
 * A scene as an item of the device list widget.
 */
public class ClientSceneUiBean extends IClientUiBean {
    private String iconUrl;
    private String background;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Plain int, 0 until it is set.
     */
    private int devNum;

    public int getDevNum() {
        return devNum;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }
}

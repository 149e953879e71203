// Stand-in for the framework's event asking to open a device's control panel.
package com.syteno.stencil.event.type;

public class DevControlPanelOpenedEventModel {
    private final String devId;

    public DevControlPanelOpenedEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}

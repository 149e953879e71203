// Stand-in for the maker's UI framework: the code scanned from a GPRS / NB device.
package com.syteno.stencil.event.type;

public class ScanGpsConfigEventModel {
    private final String uuid;

    public ScanGpsConfigEventModel(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}

// Stand-in for the maker's UI framework: a page told of a scanned GPRS / NB device code.
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

public interface ScanGpsConfigEvent {
    void onEvent(ScanGpsConfigEventModel event);
}

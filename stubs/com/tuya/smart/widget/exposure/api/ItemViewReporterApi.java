// Stands in for the framework's exposure reporter interface: tells which list items came into view.
package com.tuya.smart.widget.exposure.api;

public interface ItemViewReporterApi {
    /** Called once for each adapter position each time it comes into view. */
    interface OnExposeListener {
        void onExpose(int position);
    }

    void setOnExposeListener(OnExposeListener listener);

    /** Checks the list now (after a layout or a data change). */
    void checkVisible();

    void release();
}

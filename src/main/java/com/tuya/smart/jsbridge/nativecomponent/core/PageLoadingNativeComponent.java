/*
 * Shows or hides the in-page loading animation when the hybrid runtime asks, but only if the
 * container has page loading enabled. Other action ids are ignored, and doAction always returns
 * null.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.uispecs.component.ProgressUtils;

public class PageLoadingNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.pageloading_display_action) {
            // The data must be a non-null Boolean, since it is unboxed into the helper's
            // parameter.
            showOrHideLoading(context, (Boolean) data);
        }
        return null;
    }

    private void showOrHideLoading(HybridContext context, boolean show) {
        if (context.getContainerInstance().isEnablePageLoading()) {
            if (show) {
                // Showing needs the current activity to attach the animation view; hiding takes no
                // arguments.
                ProgressUtils.showLoadingAnimViewInPage(context.getCurrentActivity());
            } else {
                ProgressUtils.hideLoadingAnimViewInPage();
            }
        }
    }

    @Override
    public int getId() {
        return R.id.pageloading_component;
    }
}

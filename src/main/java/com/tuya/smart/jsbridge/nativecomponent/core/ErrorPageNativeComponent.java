/*
 * Lets the hybrid runtime show or hide the container's error page by action id. The show action
 * takes the reload URL as its String data, both helpers do nothing when the context is null, and
 * doAction always returns null.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class ErrorPageNativeComponent implements INativeComponent {
    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.error_page_hide_action) {
            hideErrorPage(context);
        } else if (actionID == R.id.error_page_show_action) {
            // The data must be a String or null, because any other type throws ClassCastException
            // here.
            showErrorPageWithReloadUrl(context, (String) data);
        }
        return null;
    }

    public void hideErrorPage(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideErrorPage();
        }
    }

    public void showErrorPageWithReloadUrl(HybridContext context, String reloadUrl) {
        if (context != null) {
            // The container receives the hybrid context together with the reload URL.
            context.getContainerInstance().showErrorPageWithReloadUrl(reloadUrl,context);
        }
    }

    @Override
    public int getId() {
        return R.id.error_page_component;
    }
}

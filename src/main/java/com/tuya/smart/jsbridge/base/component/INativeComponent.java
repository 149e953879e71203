package com.tuya.smart.jsbridge.base.component;

import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * A native part of the hybrid container (error page, navigator bar, WebView, ...) that the
 * runtime drives by action id. getId is the component's id resource.
 */
public interface INativeComponent {

    Object doAction(HybridContext context, int actionID, Object data);

    int getId();
}

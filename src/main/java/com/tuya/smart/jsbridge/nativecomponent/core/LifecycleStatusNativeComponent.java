/*
 * Keeps a per-instance first-show flag for the hybrid page: the query action returns it as a
 * Boolean and the off action clears it. Nothing sets it back to true, so every query after the
 * first clear returns false.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class LifecycleStatusNativeComponent implements INativeComponent {

    private boolean mIsFirstShow = true;

    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.lifecycle_status_is_first_show_action) {
            return mIsFirstShow;
        } else if (actionID == R.id.lifecycle_status_first_show_off_action) {
            mIsFirstShow = false;
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.lifecycle_status_component;
    }
}

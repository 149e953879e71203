/*
 * Contract for saving a home's control mode, with the two what codes the model posts back to the
 * presenter's handler.
 */
package com.tuya.smart.family.lighting;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

public interface IControlWaysModel {
    public static final int WHAT_MSG_CHOOSE_CONTROL_WAYS_SUCCESS = 200;
    public static final int WHAT_MSG_CHOOSE_CONTROL_WAYS_FAIL = 1;
    void savecontrolways(ControlModeEnum controlModeEnum, HomeBean homeBean);
}

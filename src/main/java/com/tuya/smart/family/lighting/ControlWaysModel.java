/*
 * Saves a home's control mode through the lighting SDK project manager and reports the outcome
 * through the handler given at construction. On success it writes the mode's type string into the
 * passed HomeBean, hides the loading indicator and posts WHAT_MSG_CHOOSE_CONTROL_WAYS_SUCCESS. On
 * failure it hides the indicator and posts WHAT_MSG_CHOOSE_CONTROL_WAYS_FAIL with the error code
 * and message.
 */
package com.tuya.smart.family.lighting;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.business.FamilyBusiness;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;

public class ControlWaysModel extends BaseModel implements IControlWaysModel {
    private final String TAG = "ControlWaysModel";
    private String controlmode;
    public ControlWaysModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    private FamilyBusiness mFamilyBusiness;

    public static final int WHAT_SAVE_ADDRESS_SUC = 1;
    public static final int WHAT_SAVE_ADDRESS_FAIL = 2;


    @Override
    public void onDestroy() {
        // Releases the business object only when one has been set.
        if (mFamilyBusiness != null) {
            mFamilyBusiness.onDestroy();
        }
    }

    @Override
    public void savecontrolways(ControlModeEnum controlModeEnum, HomeBean homeBean) {
        TuyaLightingKitSDK.getInstance().getProjectManager().saveControlModel(homeBean.getHomeId(), controlModeEnum, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(IControlWaysModel.WHAT_MSG_CHOOSE_CONTROL_WAYS_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Updating the passed HomeBean in memory keeps its getControlMode in step with the
                // mode just saved.
                homeBean.setControlMode(controlModeEnum.getType());
                ProgressUtil.hideLoading();
                resultSuccess(IControlWaysModel.WHAT_MSG_CHOOSE_CONTROL_WAYS_SUCCESS,null);
            }
        });
    }
}

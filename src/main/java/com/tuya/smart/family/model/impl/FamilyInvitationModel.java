/*
 * Accepts or rejects a home invitation through the AbsFamilyService micro service and reports the
 * outcome with a code chosen by the accept flag. On a successful accept it also posts a
 * FamilyJoinEventModel on the SDK event bus.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.event.FamilyJoinEventModel;
import com.tuya.smart.family.model.IFamilyInvitationModel;
import com.tuya.smart.sdk.api.IResultCallback;

public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {

    /**
     * Four result codes, one for each pair of action and outcome; the accept and reject codes use
     * opposite signs for success.
     */
    public final static int ACCPECT_SUCCESS = 100;
    public final static int ACCPECT_FAILED = -100;

    public final static int REJECT_SUCCESS = -102;
    public final static int REJECT_FAILED = 102;

    public final static String TAG = FamilyInvitationModel.class.getSimpleName();

    private AbsFamilyService absFamilyService;

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
        absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Override
    public void processInvitation(long projectId, final boolean isAccept) {

        // If the service lookup in the constructor found nothing, the call returns without sending
        // any result.
        if (absFamilyService == null) {
            return;
        }

        absFamilyService.processInvitation(projectId, isAccept, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "processInvitation failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                // Failures also go through resultSuccess, with the failure code and the error
                // message as payload.
                resultSuccess(isAccept ? ACCPECT_FAILED : REJECT_FAILED, errorMsg);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "processInvitation onSuccess projectId=" + projectId + " action=" + isAccept);
                resultSuccess(isAccept ? ACCPECT_SUCCESS : REJECT_SUCCESS, null);
                // The join event is posted only after the result has been sent, and only for an
                // accept.
                if (isAccept){
                    TuyaSmartSdk.getEventBus().post(new FamilyJoinEventModel());
                }


            }
        });
    }

    @Override
    public void onDestroy() {

    }
}

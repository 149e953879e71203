/*
 * Sends one feedback message through FeedbackBusiness. The outcome is passed to BaseModel's
 * resultError or resultSuccess, which report on the SafeHandler given to the constructor, tagged
 * with the WHAT codes below. onDestroy cancels calls still pending, so a closed screen gets no
 * late result.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;

public class AddFeedbackModel extends BaseModel implements IAddFeedbackModel {
    /**
     * Message codes the handler's owner switches on to tell a failed send from a sent one.
     */
    public static final int WHAT_ADD_FEEDBACK_FAILURE = 1;
    public static final int WHAT_ADD_FEEDBACK_SUCCESS = 2;

    private final FeedbackBusiness mFeedbackBusiness;

    public AddFeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
        mFeedbackBusiness = new FeedbackBusiness();
    }

    @Override
    public void sendFeedback(String feedback, String contact, String hdId, int hdType) {
        // The parameters are passed through unchanged, and the listener runs when the cloud
        // answers.
        mFeedbackBusiness.addFeedback(feedback, contact, hdId, hdType, new Business.ResultListener<FeedbackMsgBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FeedbackMsgBean msgBean, String apiName) {
                // Only the cloud's error code and message are reported. The parsed bean is ignored
                // on failure.
                resultError(WHAT_ADD_FEEDBACK_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FeedbackMsgBean msgBean, String apiName) {
                // The FeedbackMsgBean parsed from the answer goes out with the success code.
                resultSuccess(WHAT_ADD_FEEDBACK_SUCCESS, msgBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops requests of this model's own FeedbackBusiness instance.
        mFeedbackBusiness.cancelAll();
    }
}

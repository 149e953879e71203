/*
 * Loads the user's feedback threads through FeedbackBusiness. The list or the cloud error is
 * reported via BaseModel's resultSuccess or resultError on the SafeHandler, tagged with
 * WHAT_FEEDBACK_GET_SUCCESS or WHAT_FEEDBACK_GET_FAILURE. onDestroy cancels requests still in
 * flight.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;

import java.util.ArrayList;

public class FeedbackModel extends BaseModel implements IFeedbackModel {
    public static final int WHAT_FEEDBACK_GET_FAILURE = 1;
    public static final int WHAT_FEEDBACK_GET_SUCCESS = 2;

    private final FeedbackBusiness mFeedbackBusiness;

    public FeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
        mFeedbackBusiness = new FeedbackBusiness();
    }

    @Override
    public void getFeedback() {
        mFeedbackBusiness.getFeedbackList(new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FeedbackTalkBean> talkBeans, String apiName) {
                // Reports only the error code and message from the response. The parsed list is
                // dropped.
                resultError(WHAT_FEEDBACK_GET_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FeedbackTalkBean> talkBeans, String apiName) {
                // The parsed ArrayList of threads is passed on unchanged as the success payload.
                resultSuccess(WHAT_FEEDBACK_GET_SUCCESS, talkBeans);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels this model's own pending FeedbackBusiness requests.
        mFeedbackBusiness.cancelAll();
    }
}

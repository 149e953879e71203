/*
 * Fetches feedback categories through FeedbackBusiness and flattens them into one list of view
 * rows for a choose-feedback-type screen. getFeedbackType starts the asynchronous request. On
 * failure its listener reports WHAT_FEEDBACK_TYPE_GET_FAILURE with the response's error code and
 * message. On success it converts the server beans into view beans and posts them with
 * WHAT_FEEDBACK_TYPE_GET_SUCCESS through BaseModel's result methods. onDestroy cancels requests on
 * the same FeedbackBusiness instance that getFeedbackType uses.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;

import java.util.ArrayList;

public class ChooseFeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel {
    /**
     * Message codes that let the handler's receiver tell the two outcomes of getFeedbackType
     * apart.
     */
    public static final int WHAT_FEEDBACK_TYPE_GET_FAILURE = 1;
    public static final int WHAT_FEEDBACK_TYPE_GET_SUCCESS = 2;

    private FeedbackBusiness mFeedbackBusiness;

    public ChooseFeedbackTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
        mFeedbackBusiness = new FeedbackBusiness();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests started through this business object by getFeedbackType.
        mFeedbackBusiness.cancelAll();
    }

    @Override
    public void getFeedbackType() {
        mFeedbackBusiness.getFeedbackType(new Business.ResultListener<ArrayList<FeedbackTypeServerBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FeedbackTypeServerBean> feedbackTypeServerBeans, String errorMsg) {
                resultError(WHAT_FEEDBACK_TYPE_GET_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FeedbackTypeServerBean> feedbackTypeServerBeans, String errorMsg) {
                resultSuccess(WHAT_FEEDBACK_TYPE_GET_SUCCESS, changeFeedbackServerBeanToView(feedbackTypeServerBeans));
            }
        });
    }

    /**
     * Rows come out in order: a header row (type 0) titled with the group's type, then one row
     * (type 1) per item, with place 2 on the last item and 1 on the others. A group whose list is
     * null adds no header and no items. For example, group A with two items and group B with one
     * give A header, A1 place 1, A2 place 2, B header, B1 place 2.
     */
    private ArrayList<FeedbackTypeViewBean> changeFeedbackServerBeanToView(ArrayList<FeedbackTypeServerBean> feedbackTypeServerBeans) {
        ArrayList<FeedbackTypeViewBean> feedbackTypeViewBeans = new ArrayList<>();
        FeedbackTypeViewBean feedbackTypeViewBean;
        // Each server bean becomes a group header followed by its feedback items.
        int len = feedbackTypeServerBeans.size();

        for (int i = 0; i < len; i++) {
            FeedbackTypeServerBean serverBean = feedbackTypeServerBeans.get(i);

            feedbackTypeViewBean = new FeedbackTypeViewBean();

            ArrayList<FeedbackBean> list = serverBean.getList();

            if (list != null) {
                int size = list.size();

                feedbackTypeViewBean.setType(0);
                feedbackTypeViewBean.setTitle(serverBean.getType());
                feedbackTypeViewBeans.add(feedbackTypeViewBean);

                for (int j = 0; j < size; j++) {
                    FeedbackBean feedbackTypeBean = list.get(j);
                    feedbackTypeViewBean = new FeedbackTypeViewBean();
                    feedbackTypeViewBean.setType(1);
                    feedbackTypeViewBean.setPlace(j == size - 1 ? 2 : 1);
                    feedbackTypeViewBean.setTitle(feedbackTypeBean.getTitle());
                    feedbackTypeViewBean.setHdType(feedbackTypeBean.getHdType());
                    feedbackTypeViewBean.setHdId(feedbackTypeBean.getHdId());
                    feedbackTypeViewBeans.add(feedbackTypeViewBean);

                    // Only the first item of the second server group (i == 1, j == 0) gets this
                    // content description. It is set after add, which still affects the row
                    // because the list holds the same object.
                    if (i == 1 && j == 0) {
                        feedbackTypeViewBean.setContentDescription(mContext.getString(R.string.auto_test_feedbacktype_other));
                    }
                }
            }
        }

        return feedbackTypeViewBeans;
    }
}

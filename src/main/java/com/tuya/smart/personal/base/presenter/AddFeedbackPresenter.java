/*
 * Checks and submits a feedback message from the add-feedback screen, then leaves that screen. The
 * constructor reads the hdId and hdType extras from the hosting Activity's intent, so the context
 * must be an Activity. sendFeedbackMessage sends them with the text through the model, whose
 * result returns through handleMessage; that hides the loading view and either toasts the error or
 * moves on through sendFeedbackSuccess.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.FeedbackListActivity;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.AddFeedbackModel;
import com.tuya.smart.personal.base.model.IAddFeedbackModel;
import com.tuya.smart.personal.base.model.IAddFeedbackView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.ActivityUtils;

public class AddFeedbackPresenter extends BasePresenter {

    /**
     * Maximum feedback length in characters, also given to the view through getInputLimit.
     */
    private final static int INPUT_LIMIT = 300;
    public final static String TAG = "AddFeedbackPresenter";

    private final Context mContext;
    private final IAddFeedbackView mView;
    private final IAddFeedbackModel mModel;
    private String mHdId;
    private int mHdType;

    public AddFeedbackPresenter(Context context, IAddFeedbackView view) {
        mContext = context;
        mView = view;
        mModel = new AddFeedbackModel(mContext, mHandler);
        mHdId = ((Activity) mContext).getIntent().getStringExtra("hdId");
        // hdType falls back to 0 when the extra is absent.
        mHdType = ((Activity) mContext).getIntent().getIntExtra("hdType", 0);
    }

    public int getInputLimit() {
        return INPUT_LIMIT;
    }

    public void sendFeedbackMessage() {
        String feedback = mView.getFeedbackMessage();
        String contact = mView.getFeedbackContact();
        L.d(TAG, "send feedback:" + feedback + "  " + contact);
        // A null contact is sent as an empty string; the feedback text has no such guard.
        if (null == contact) {
            contact = "";
        }

        // Example: 301 characters gives the out-of-range toast, 0 gives the empty toast, and 1 to
        // 300 are sent; nothing is submitted in the first two cases.
        if (feedback.length() > INPUT_LIMIT) {
            ToastUtil.shortToast(mContext, R.string.feedback_out_of_range);
        } else if (feedback.length() == 0) {
            ToastUtil.shortToast(mContext, R.string.feaadback_is_null);
        } else {
            ProgressUtils.showLoadingViewFullPage(mContext, R.string.feed_back_submiting);
            mModel.sendFeedback(feedback, contact, mHdId, mHdType);
        }
    }

    /**
     * 提交反馈成功
     */
    private void sendFeedbackSuccess(FeedbackMsgBean feedbackMsgBean) {
        Intent intent = ((Activity) (mContext)).getIntent();
        String from = intent.getStringExtra("extra_from");
        // Coming from the choose-feedback flow, the screen opens the feedback list with the same
        // hdId and hdType; otherwise it returns RESULT_OK to its caller, with feedback_qa_data
        // true when the model returned a message bean.
        if ("choose_feedback".equals(from)) {
            Intent intent1 = new Intent(mContext, FeedbackListActivity.class);
            intent1.putExtra("hdId", mHdId);
            intent1.putExtra("hdType", mHdType);
            ActivityUtils.startActivity((Activity) (mContext), intent1, 0, true);
        } else {
            intent.putExtra("feedback_qa_data", feedbackMsgBean != null);
            ((Activity) (mContext)).setResult(Activity.RESULT_OK, intent);
            ((Activity) (mContext)).finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case AddFeedbackModel.WHAT_ADD_FEEDBACK_FAILURE:
                ProgressUtils.hideLoadingViewInPage();
                ToastUtil.showToast(mContext, ((Result) msg.obj).getError());
                break;
            case AddFeedbackModel.WHAT_ADD_FEEDBACK_SUCCESS:
                ProgressUtils.hideLoadingViewInPage();
                ToastUtil.showToast(mContext, R.string.feedback_success_result);
                sendFeedbackSuccess((FeedbackMsgBean) ((Result) msg.obj).getObj());
                break;
            default:
                break;
        }
        // Both outcomes also fall through to the base handler, whose return value is passed back.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}

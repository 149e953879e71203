/*
 * Shows the message thread for one feedback item, identified by the hdId and hdType extras of the
 * owning activity. loadData first fills the view from the model's local list, then shows a loader
 * and asks for the remote list. A success message carries no data and just refills the view from
 * getLocalMsgList again, while a failure toasts the error. gotoEditFeedback opens the add-feedback
 * screen for a result, and dealWithResultData fetches again when that screen reports a change.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.model.FeedbackListModel;
import com.tuya.smart.personal.base.model.IFeedbackListModel;
import com.tuya.smart.personal.base.model.IFeedbackListView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

public class FeedbackListPresenter extends BasePresenter {
    public static final String TAG = FeedbackListPresenter.class.getSimpleName();
    public static final String FEEDBACK_QA_DATA = "feedback_qa_data";
    /**
     * Request code for the add-feedback screen; dealWithResultData reacts only to results that
     * carry this code.
     */
    private static final int FEEDBACK_QA = 20001;
    private Context mContext;
    private IFeedbackListModel mModel;
    private IFeedbackListView mView;
    private String mHdId;
    private int mHdType;

    public FeedbackListPresenter(Context context, IFeedbackListView view) {
        mContext = context;
        mView = view;
        // The context must be the Activity whose launch intent carries these extras. A missing
        // hdType reads as -1 and a missing hdId as null, and both are passed unchanged to the
        // model and to gotoEditFeedback.
        mHdId = ((Activity) mContext).getIntent().getStringExtra("hdId");
        mHdType = ((Activity) mContext).getIntent().getIntExtra("hdType", -1);
        mModel = new FeedbackListModel(context, mHandler, mHdId, mHdType);
    }

    public void loadData() {
        // Local messages reach the view before the loader appears and the remote request starts.
        loadLocalFeedbackMsg();
        ProgressUtils.showLoadViewInPage(mContext);
        getFeedbackMsg();
    }

    private void getFeedbackMsg() {
        mModel.getFeedbackMsgList();
    }

    private void loadLocalFeedbackMsg() {
        mView.updateData(mModel.getLocalMsgList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FeedbackListModel.WHAT_FEEDBACK_SUCCESS:
                ProgressUtils.hideLoadingViewInPage();
                // The success branch does not read msg.obj; whatever the view shows comes from the
                // model's local list.
                loadLocalFeedbackMsg();
                break;
            case FeedbackListModel.WHAT_FEEDBACK_FAILURE:
                ProgressUtils.hideLoadingViewInPage();
                ToastUtil.showToast(mContext, ((Result) msg.obj).error);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    public void gotoEditFeedback() {
        Intent intent = new Intent(mContext, AddFeedbackActivity.class);
        intent.putExtra("hdId", mHdId);
        intent.putExtra("hdType", mHdType);
        intent.putExtra("extra_from", "from_feedback_list");
        ActivityUtils.startActivityForResult((Activity) mContext, intent, FEEDBACK_QA, 3, false);
    }

    public void dealWithResultData(Intent data, int requestCode) {
        if (requestCode == FEEDBACK_QA) {
            // data must be non-null here. The fetch runs only when the returned intent holds true
            // under FEEDBACK_QA_DATA, and unlike loadData it shows no loader.
            boolean isResult = data.getBooleanExtra(FEEDBACK_QA_DATA, false);
            if (isResult) {
                getFeedbackMsg();
            }
        }
    }
}

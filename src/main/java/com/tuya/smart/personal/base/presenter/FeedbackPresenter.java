/*
 * Entry screen of the feedback flow: it fetches the user's feedback conversations and routes taps
 * onward. getFeedback shows a loader and asks FeedbackModel, wired to mHandler, for the list.
 * handleMessage hides the loader and either keeps and displays the FeedbackTalkBean list or toasts
 * the error. gotoChooseFeedbackType starts the category picker for a result under BACK_CODE.
 * onItemClick opens the per-conversation list, passing the hdId and hdType extras that
 * FeedbackListPresenter reads back from its intent.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.personal.base.activity.FeedbackListActivity;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.FeedbackModel;
import com.tuya.smart.personal.base.model.IFeedbackModel;
import com.tuya.smart.personal.base.model.IFeedbackView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter {
    /**
     * Request code for the category picker; the owning activity receives it in its result
     * callback.
     */
    public static final int BACK_CODE = 1001;
    private final Context mContext;
    private final IFeedbackModel mModel;
    private final IFeedbackView mView;
    private ArrayList<FeedbackTalkBean> mFeedbackTalkBeans;

    public FeedbackPresenter(Context context, IFeedbackView view) {
        mContext = context;
        mView = view;
        mModel = new FeedbackModel(context, mHandler);
    }

    public void getFeedback() {
        ProgressUtils.showLoadViewInPage(mContext);
        mModel.getFeedback();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FeedbackModel.WHAT_FEEDBACK_GET_SUCCESS:
                ProgressUtils.hideLoadingViewInPage();
                // Unchecked cast: the success Result must hold an ArrayList of FeedbackTalkBean,
                // which onItemClick later indexes.
                mFeedbackTalkBeans = (ArrayList<FeedbackTalkBean>) ((Result) msg.obj).getObj();
                mView.updateData(mFeedbackTalkBeans);
                break;
            case FeedbackModel.WHAT_FEEDBACK_GET_FAILURE:
                ProgressUtils.hideLoadingViewInPage();
                ToastUtil.showToast(mContext, ((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    public void gotoChooseFeedbackType() {
        Intent intent = new Intent(mContext, ChooseFeedbackTypeActivity.class);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, BACK_CODE, 0, false);
    }

    public void onItemClick(int position) {
        // Needs a prior successful getFeedback, since mFeedbackTalkBeans is null before that; the
        // position must also lie within the list shown.
        FeedbackTalkBean talkBean = mFeedbackTalkBeans.get(position);
        Intent intent = new Intent(mContext, FeedbackListActivity.class);
        intent.putExtra("hdId", talkBean.getHdId());
        intent.putExtra("hdType", talkBean.getHdType());
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }
}

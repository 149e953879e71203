/*
 * Loads the list of feedback categories and sends the user on to the add-feedback screen for the
 * category they tap. getFeedbackType shows an in-page loader and asks ChooseFeedbackTypeModel to
 * fetch. The model was given mHandler, so its answer comes back as a Message to handleMessage.
 * handleMessage hides the loader and then either stores and shows the list or toasts the error.
 * onClick reads the stored list, so it depends on a successful load having happened first.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.ChooseFeedbackTypeModel;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeModel;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class ChooseFeedbackTypePresenter extends BasePresenter {
    private final Context mContext;
    private final IChooseFeedbackTypeModel mModel;
    private final IChooseFeedbackTypeView mView;
    /**
     * Filled only by the success message and null until then; onClick indexes into it by the
     * tapped position.
     */
    private ArrayList<FeedbackTypeViewBean> mFeedbackTypeViewBeans;

    public ChooseFeedbackTypePresenter(Context context, IChooseFeedbackTypeView view) {
        mContext = context;
        mView = view;
        mModel = new ChooseFeedbackTypeModel(context, mHandler);
    }

    public void getFeedbackType() {
        ProgressUtils.showLoadViewInPage(mContext);
        mModel.getFeedbackType();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ChooseFeedbackTypeModel.WHAT_FEEDBACK_TYPE_GET_SUCCESS:
                ProgressUtils.hideLoadingViewInPage();
                // The Result's payload is cast unchecked to this bean list, so the model must put
                // exactly that type there.
                mFeedbackTypeViewBeans = (ArrayList<FeedbackTypeViewBean>) ((Result) msg.obj).getObj();
                mView.updateData(mFeedbackTypeViewBeans);
                break;
            case ChooseFeedbackTypeModel.WHAT_FEEDBACK_TYPE_GET_FAILURE:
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

    public void onClick(int position) {
        FeedbackTypeViewBean typeViewBean = mFeedbackTypeViewBeans.get(position);
        // Only entries whose type is 1 lead anywhere; taps on any other type are ignored. The
        // hdType and hdId extras are what the add-feedback screen receives for the chosen
        // category.
        if (typeViewBean.getType() == 1) {
            Intent intent = new Intent(mContext, AddFeedbackActivity.class);
            intent.putExtra("extra_from", "choose_feedback");
            intent.putExtra("hdType", typeViewBean.getHdType());
            intent.putExtra("hdId", typeViewBean.getHdId());
            ActivityUtils.startActivity((Activity) mContext, intent, 3, true);
        }
    }
}

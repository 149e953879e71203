/*
 * Loads a list for a given capability through AddChildDevModel and shows it on the
 * IAddChildDevView, with a loading indicator around the request. The model is built with this
 * presenter's mHandler, so its results come back as messages to handleMessage: what 0 means the
 * list is ready in the model, and what 1 carries a Result holding the error text.
 */
package com.tuya.smart.deviceconfig.wired.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wired.model.AddChildDevModel;
import com.tuya.smart.deviceconfig.wired.view.IAddChild;
import com.tuya.smart.utils.ProgressUtil;

public class AddChildDevPresenter extends BasePresenter {
    private Context mContext;
    private IAddChild.IAddChildDevModel mModel;
    private IAddChild.IAddChildDevView mView;

    public AddChildDevPresenter(Context context, IAddChild.IAddChildDevView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mModel = new AddChildDevModel(context, this.mHandler);
    }

    public void queryList(int capability) {
        // The indicator is shown before the request, and both message paths hide it again.
        ProgressUtil.showLoading(mContext, R.string.loading);
        mModel.requestData(capability);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                ProgressUtil.hideLoading();
                // The list is read from the model when the message arrives, not from the message
                // itself.
                mView.updateList(mModel.getList());
            }
            break;
            case 1: {
                ProgressUtil.hideLoading();
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
            }
            break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter tears down.
        mModel.onDestroy();
        super.onDestroy();
    }
}

/*
 * Mediates between the account screen and AccountModel. The model gets the presenter's handler, so
 * when it posts MSG_GET_REGION_SUCCESS, handleMessage refills the view from getAccountList. A menu
 * click either starts withdrawal behind a password prompt or routes to the row's uri. Withdrawal
 * chains two async calls: verifyPassword yields a key, and withdrawAccount uses it. Only when both
 * succeed does the presenter close the other activities, log out and notify the view.
 */
package com.tuya.smart.personal.base.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.syteno.stencil.app.Constant;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.LoginHelper;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.AccountModel;
import com.tuya.smart.personal.base.model.IAccountModel;
import com.tuya.smart.personal.base.model.IAccountView;
import com.tuya.smart.personal.utils.DialogHelperKt;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;

import kotlin.Unit;

/**
 * The account page: lists AccountModel's rows, reloads them when the region is known, and
 * withdraws the account after the password prompt.
 */
public class AccountPresenter extends BasePresenter {
    private final Context mContext;
    private final IAccountView mView;
    private final IAccountModel mModel;

    public AccountPresenter(Context context, IAccountView view) {
        mContext = context;
        mView = view;
        // mHandler is inherited from BasePresenter; handing it over lets the model report back
        // through handleMessage.
        mModel = new AccountModel(context, mHandler);
        // Rows are shown at once and refilled when the region message arrives.
        mView.updateItems(mModel.getAccountList());
    }

    public void onMenuClick(MenuBean menuBean) {
        // The withdraw row is matched by tag and handled here; its uri, if any, is not routed.
        if (TextUtils.equals(menuBean.getTag(), AccountModel.TAG_TERMINATE_ACCOUNT)) {
            DialogHelperKt.showDeletePasswordVerifyTip(mContext, R.string.personal_withdraw_password_tip,
                    password -> {
                        withdraw(password);
                        // Both callbacks return Unit because the dialog helper is Kotlin; the
                        // cancel callback does nothing.
                        return Unit.INSTANCE;
                    }, () -> Unit.INSTANCE);
        } else if (!TextUtils.isEmpty(menuBean.getUri())) {
            UrlRouter.execute(mContext, menuBean.getUri());
        }
    }

    /** The password gives the key that the withdrawal needs; a wrong one stops here. */
    private void withdraw(String password) {
        mModel.verifyPassword(password, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String key) {
                mModel.withdrawAccount(key, new ITuyaResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The view is told last, after the other activities are closed and the
                        // session is logged out.
                        Constant.finishOtherActivity();
                        LoginHelper.onLogout(TuyaSdk.getApplication());
                        mView.onAccountWithdrawn();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A failed withdrawal only shows the server's message; nothing is retried.
                        ToastUtil.showToast(mContext, errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A wrong password stops here with a toast, so withdrawAccount is never called.
                ToastUtil.showToast(mContext, errorMessage);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == AccountModel.MSG_GET_REGION_SUCCESS) {
            mView.updateItems(mModel.getAccountList());
            // Returning true marks the message consumed; any other message goes to BasePresenter.
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base teardown.
        mModel.onDestroy();
    }
}

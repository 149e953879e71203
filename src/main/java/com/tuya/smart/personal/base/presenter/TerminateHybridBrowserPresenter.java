/*
 * Gives a hybrid web page a JavaScript-callable logoff that deletes the user's account and then
 * signs the app out. logoff calls cancelAccount; on error it answers the page with a JSON
 * Response, and on success it completes the page's call first and then runs logout. logout asks
 * the server to end the session and records the outcome as an analytics event. It performs the
 * local cleanup and the move to the login page at once, without waiting for the server's answer.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.UmengHelper;

import java.util.HashMap;

import wendu.dsbridge.CompletionHandler;

public class TerminateHybridBrowserPresenter {
    private static final String TAG = "TerminateHybridBrowserPresenter";

    private final Activity mActivity;

    public TerminateHybridBrowserPresenter(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void logoff(Object msg, final CompletionHandler<String> handler) {
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i(TAG, "errorMsg is: " + errorMsg);
                // Answered in the page's error form, as the other bridge calls answer.
                Response response = new Response();
                response.setErrorCode(errorCode);
                response.setErrorMsg(errorMsg);
                handler.complete(JSON.toJSONString(response));
            }

            @Override
            public void onSuccess() {
                // The page is answered before logout() finishes this activity.
                handler.complete();
                logout();
            }
        });
    }

    //登出
    private void logout() {
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, String> config = new HashMap<>();
                config.put("logout", "1");
                UmengHelper.event(mActivity, "setting_logout", config);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HashMap<String, String> config = new HashMap<>();
                config.put("logout", "0");
                config.put("msg", errorMsg);
                UmengHelper.event(mActivity, "setting_logout", config);
            }
        });
        //返回第一个activity
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        //回到登录页
        UrlBuilder urlBuilder = new UrlBuilder(mActivity, "login_registerstyle1");
        UrlRouter.execute(urlBuilder);
        mActivity.finish();
    }
}

// Stands in for the framework's social sign-in module: hands a WeChat authorisation code to the
// cloud stand-in, which signs the user in, then closes the calling page.
package com.tuya.smart.sociallogin.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.standin.CloudException;
import com.tuya.smart.standin.StandInCloud;

public final class SocialLoginManager {
    private final Context appContext;

    private SocialLoginManager(Context appContext) {
        this.appContext = appContext;
    }

    public static SocialLoginManager getInstance(Activity activity, Context appContext, Object listener) {
        return new SocialLoginManager(appContext);
    }

    public void WXLoginCallBack(Activity activity, String code) {
        ApiParams params = new ApiParams("smart.user.wechat.login", "1.0");
        params.putPostData("code", code);
        try {
            StandInCloud.call(params);
        } catch (CloudException e) {
            Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }
}

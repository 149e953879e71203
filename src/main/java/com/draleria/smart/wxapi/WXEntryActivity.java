/*
 * Receives WeChat SDK callbacks for sharing and login. Start-up reads the WeChat app key from the
 * theme, creates and registers the IWXAPI, and passes it the launch intent with this activity as
 * handler, so results arrive in onReq and onResp. onNewIntent does the same for later intents.
 * onResp routes share results to the router and login results either to a toast or, with the auth
 * code, to a lazily created SocialLoginManager.
 */
package com.draleria.smart.wxapi;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.Toast;

import com.draleria.smart.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.sociallogin.manager.SocialLoginManager;
import com.syteno.stencil.base.activity.BaseActivity;

public class WXEntryActivity extends BaseActivity  implements IWXAPIEventHandler {


    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = "WXEntryActivity";

    private IWXAPI api;


    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    private SocialLoginManager socialLoginManager;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initData();
    }

    private void initData() {
        // Reads the key from the current theme attribute; the TypedArray must be recycled after
        // use, as the next lines do.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.wechat_app_key});
        String key = typedArray.getString(0);
        typedArray.recycle();
        api = WXAPIFactory.createWXAPI(this, key, false);
        api.registerApp(key);
        // Any SDK result carried by the launch intent is dispatched back to this activity as the
        // handler.
        api.handleIntent(getIntent(),this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        // Type 2 is treated as a share result and closes the activity; type 1 is treated as a
        // login result; other types are ignored.
        if (type == 2) {
            responseShare(resp);
            finish();
        } else if (type == 1) {
            initLoginResult(resp);
        }
    }


    private void responseShare(BaseResp resp)  {
        // The share outcome is sent through the router to "mall_action" rather than handled here;
        // the bundle carries the action name and the SDK error code.
        UrlBuilder urlBuilder = new UrlBuilder(getApplicationContext(), "mall_action");
        Bundle bundle = new Bundle();
        bundle.putString("action", "response_wx_share");
        bundle.putInt("share_data", resp.errCode);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }


    private void initLoginResult(BaseResp baseResp) {
        String messageStatus;
        // Chooses the toast text: -2 gives login_failed, 0 gives login_success and any other code
        // gives login_denied.
        switch (baseResp.errCode) {
            case -2:
                messageStatus = getString(R.string.login_failed);
                break;
            case 0:
                messageStatus = getString(R.string.login_success);
                break;
            default:
                messageStatus = getString(R.string.login_denied);
        }

        //微信认证失败
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, messageStatus, Toast.LENGTH_LONG).show();
            finish();
        } else {
            if (baseResp.getClass().equals(SendAuth.Resp.class)) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The code is forwarded only for responses whose state matches the login request's
                // tag.
                if (resp.state.equals("airtake_login_auth")) {
                    socialLoginService().WXLoginCallBack(this, resp.code);
                }
            }
        }
    }


    private SocialLoginManager socialLoginService() {
        // Created on first use and cached, so one manager serves every login callback in this
        // activity.
        if (socialLoginManager == null) {
            socialLoginManager = SocialLoginManager.getInstance(this, this.getApplicationContext(), null);
        }
        return socialLoginManager;
    }


    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Keeps getIntent in step with the newest intent before the SDK handles it.
        setIntent(newIntent);
        api.handleIntent(newIntent,this);
    }


    @Override
        public String getPageName() {
            return TAG;
    }


}

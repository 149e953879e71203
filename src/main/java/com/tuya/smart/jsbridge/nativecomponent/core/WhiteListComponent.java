/*
 * Maintains the domain whitelist used by hybrid pages. The request action asks BrowserBusiness for
 * the config and stores the list in shared preferences when it has changed. It then loads the list
 * through Constants and can reload the page. The update action checks the current page host
 * against the list. A static flag shared by every instance records that a response with the list
 * key has arrived, which lets the update action reload the stored list later.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.SharedPreferencesUtil;

import java.util.Map;

public class WhiteListComponent implements INativeComponent, LifecycleEventListener {

    /**
     * Set once any successful response contains the domainWhiteList key, even with an empty value.
     * Nothing here resets it, so it stays true for the life of the class.
     */
    public static boolean sIsUpdateWhiteList = false;

    BrowserBusiness mBrowserBusiness;

    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.whitelist_request_list_action) {
            if (data != null) {
                Object[] array = (Object[]) data;
                if (array.length == 2) {
                    // The data must be an Object[] holding a Boolean (whether to reload the page)
                    // and a header map. Null data or another length is ignored, while other
                    // element types throw.
                    requestWhitList(context,(boolean) array[0],(Map<String,String>) array[1]);
                }
            }
        } else if (actionID == R.id.whitelist_update_list_action) {
            // Needs a non-null context and container URL. Returns true when the page host is
            // already listed. Otherwise it returns the result of reloading the stored list once a
            // response has arrived, and false before that.
            Uri uri = Uri.parse(context.getContainerInstance().getUrl());
            //已经在白名单直接返回
            if (Constants.containsWhiteList(uri.getHost())) {
                return true;
            }
            //不在白名单且已请求过白名单,重新加载白名单
            if (sIsUpdateWhiteList) {
                return updateWhiteList(context);
            }
            return false;
        }
        return null;
    }

    public void requestWhitList(HybridContext context, boolean needFresh,Map<String,String> header) {
        // The helper is created once per instance. Registering as lifecycle listener here ties
        // onHostDestroy to the helper's onDestroy, and later requests reuse both.
        if (mBrowserBusiness == null) {
            mBrowserBusiness = new BrowserBusiness();
            context.addLifecycleEventListener(this);
        }

        mBrowserBusiness.getConfigHost(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String errorMessage) {
                // On failure the page still reloads with the headers when asked, using whatever
                // list is already loaded.
                if (needFresh) {
                    context.getContainerInstance().webViewLoad(header);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // If the key is missing, nothing is stored, nothing reloads and the flag keeps its
                // value. If the value is empty, the flag is set but nothing is stored or reloaded.
                if (result.containsKey("domainWhiteList")) {
                    String whitelist = result.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(whitelist)) {
                        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context, "whiteList");
                        String whiteListStr = preferencesUtil.getStringValue("domainWhiteList", "");
                        // 白名单为空，存储白名单
                        if (whiteListStr.isEmpty()) {
                            preferencesUtil.putStringValue("domainWhiteList", whitelist);
                        }
                        //白名单信息改变，存储白名单
                        else if (!whiteListStr.equals(whitelist)) {
                            preferencesUtil.putStringValue("domainWhiteList", whitelist);
                        }
                        // Runs after the write, so it sees the list just stored; an unchanged
                        // value skips the write, and the copy already stored is used.
                        updateWhiteList(context);
                        if (needFresh) {
                            // The page reloads only after the list has been updated.
                            context.getContainerInstance().webViewLoad(header);
                        }
                    }
                    sIsUpdateWhiteList = true;
                }
            }
        });
    }

    public boolean updateWhiteList(HybridContext context) {
        // Passes the same preferences name and key that the success handler writes to; the
        // returned flag comes from Constants.
        return Constants.updateWhiteList(context, "whiteList", "domainWhiteList");
    }

    @Override
    public int getId() {
        return R.id.whitelist_component;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // The helper is null when no request was made, so there is nothing to release.
        if (mBrowserBusiness != null) {
            mBrowserBusiness.onDestroy();
        }
    }
}

/*
 * Hosts the personal centre's web pages and lets their JavaScript reach native features. Each
 * feature is a bridge object registered under a namespace. A page call goes into one of those
 * objects, which calls back into this activity through the view interfaces it implements. The
 * activity then changes the title or toolbar, sets a cookie, opens the dialer, routes, proxies a
 * cloud API call, picks or previews images, or shows a loading view. Asynchronous answers return
 * through a CompletionHandler as a JSON-serialised Response. The album handler is stored between
 * openAlbum and onActivityResult, and one Business instance serves every API request until
 * onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.HybridBrowserActivity;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.personal.base.hyb.HelperNavigatorApi;
import com.tuya.smart.personal.base.hyb.HelperPageView;
import com.tuya.smart.personal.base.hyb.HyNavigatorApi;
import com.tuya.smart.personal.base.hyb.ImageAlbumApi;
import com.tuya.smart.personal.base.hyb.ImageAlbumView;
import com.tuya.smart.personal.base.hyb.PhoneApi;
import com.tuya.smart.personal.base.hyb.SchemeApi;
import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;
import com.tuya.smart.personal.base.hyb.ToastApi;
import com.tuya.smart.personal.base.hyb.ToastView;
import com.tuya.smart.personal.base.hyb.TokenApi;
import com.tuya.smart.personal.base.presenter.TerminateHybridBrowserPresenter;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * The personal centre's web page (help, service, account cancellation): the hybrid container
 * with the native APIs its pages call, each under its namespace.
 */
public class ServiceHybridBrowserActivity extends HybridBrowserActivity
        implements ServiceHybridBrowserView, HelperPageView, ImageAlbumView, ToastView {

    /**
     * Request code that lets onActivityResult tell the album picker's result apart from any other
     * result this activity receives.
     */
    private static final int REQUEST_ALBUM = 0x41;

    private TokenApi tokenApi;
    /**
     * Handler of the album pick still waiting for its result. A second openAlbum call before the
     * result arrives replaces it. It is cleared once an answer has been delivered.
     */
    private CompletionHandler<String> albumHandler;
    /**
     * Shared by every apiRequest call and destroyed in onDestroy together with the activity.
     */
    private final Business apiBusiness = new Business();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // webView is used right below, so the base class's onCreate must run before any bridge
        // object is added.
        super.onCreate(savedInstanceState);
        // Kept in a field rather than created inline so that onDestroy can release it.
        tokenApi = new TokenApi(this);
        // Each string is the namespace the page's JavaScript uses to reach that object, so
        // renaming one breaks the pages that call it.
        webView.addJavascriptObject(new HyNavigatorApi(this), "navigator");
        webView.addJavascriptObject(new HelperNavigatorApi(this), "helper");
        webView.addJavascriptObject(new ImageAlbumApi(this), "album");
        webView.addJavascriptObject(new PhoneApi(this), "phone");
        webView.addJavascriptObject(new SchemeApi(), "scheme");
        webView.addJavascriptObject(new ToastApi(this), "toast");
        webView.addJavascriptObject(tokenApi, "token");
        webView.addJavascriptObject(new TerminateHybridBrowserPresenter(this), "account");
    }

    @Override
    protected void onDestroy() {
        // Both helpers are released before the base class tears the activity down.
        tokenApi.onDestory();
        apiBusiness.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setCookie(String cookie) {
        // The cookie is bound to the URL currently loaded, so it applies to that page's site.
        CookieManager.getInstance().setCookie(getUrl(), cookie);
    }

    @Override
    public void setNavigatorTitle(String title) {
        setTitle(title);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void setRightUrlButton(Object obj) {
        // A null argument becomes an empty object, so title and url both read as null.
        JSONObject param = obj == null ? new JSONObject() : JSON.parseObject(obj.toString());
        String title = param.getString("title");
        String url = param.getString("url");
        // The button shows only for a non-empty title, and its click loads the url captured here.
        // For example, {"title":"FAQ","url":"u"} shows "FAQ" and loads "u"; a missing title hides
        // the button.
        updateOptionMenu(!TextUtils.isEmpty(title), title == null ? "" : title, item -> {
            loadUrl(url);
            return true;
        });
    }

    @Override
    public void handlePhoneNumber(Object msg) {
        if (msg == null) {
            return;
        }
        // Expects {"phoneNumber":"..."}. ACTION_DIAL only opens the dialer with the number filled
        // in; nothing is called, and an empty number does nothing.
        String number = JSON.parseObject(msg.toString()).getString("phoneNumber");
        if (!TextUtils.isEmpty(number)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }

    @Override
    public void goToRouter(String router) {
        // A string containing "://" is handed over as a complete URL. Anything else, such as
        // "settings", is treated as a route name and wrapped in a UrlBuilder.
        if (router.contains("://")) {
            UrlRouter.execute(this, router);
        } else {
            UrlRouter.execute(new UrlBuilder(this, router));
        }
    }

    @Override
    public void setTopTitle(String title) {
        setTitle(title);
    }

    @Override
    public void startFinish() {
        finish();
    }

    @Override
    public void apiRequest(Object msg, CompletionHandler<String> handler) {
        JSONObject param = JSON.parseObject(String.valueOf(msg));
        // The message names the cloud API and its version, and the call is marked as needing the
        // user's session.
        ApiParams apiParams = new ApiParams(param.getString("apiName"), param.getString("version"));
        apiParams.setSessionRequire(true);
        // Each key of postData becomes one post field; without postData the request carries none.
        JSONObject postData = param.getJSONObject("postData");
        if (postData != null) {
            for (Map.Entry<String, Object> entry : postData.entrySet()) {
                apiParams.putPostData(entry.getKey(), entry.getValue());
            }
        }
        // The result is read as a plain Object and passed through untouched. A failure completes
        // the handler with the error code and message and leaves success unset; a success sets
        // success true with the data. Either way the page gets one answer per request.
        apiBusiness.asyncRequest(apiParams, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object result, String apiName) {
                Response response = new Response();
                response.setErrorCode(bizResponse.getErrorCode());
                response.setErrorMsg(bizResponse.getErrorMsg());
                handler.complete(JSON.toJSONString(response));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object result, String apiName) {
                Response response = new Response();
                response.setSuccess(true);
                response.setData(result);
                handler.complete(JSON.toJSONString(response));
            }
        });
    }

    @Override
    public void hideTopBar() {
        hideToolbar();
    }

    @Override
    public void showTopBar() {
        showToolbar();
    }

    @Override
    public void topBarBgColor(Object msg) {
        if (msg != null) {
            // Expects {"color":"..."}; a null message leaves the bar as it is.
            setTitleBgColor(JSON.parseObject(msg.toString()).getString("color"));
        }
    }

    @Override
    public void openAlbum(String bizCode, CompletionHandler<String> handler) {
        // Stored so that onActivityResult can answer the page once the picker returns.
        albumHandler = handler;
        // Opens an image chooser that may return several images at once.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or ones arriving with no pending handler, are left to the
        // base class alone.
        if (requestCode != REQUEST_ALBUM || albumHandler == null) {
            return;
        }
        JSONArray images = new JSONArray();
        // Several picks arrive in ClipData and a single pick in getData. A cancelled pick or
        // missing data leaves the list empty.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    images.add(data.getClipData().getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                images.add(data.getData().toString());
            }
        }
        Response response = new Response();
        // Success means at least one image was returned. A cancelled pick answers with success
        // false and an empty data array.
        response.setSuccess(!images.isEmpty());
        response.setData(images);
        albumHandler.complete(JSON.toJSONString(response));
        // Cleared so the same handler can never be completed twice.
        albumHandler = null;
    }

    /** {"urls":[..],"index":n}: shows the image at index. */
    @Override
    public void previewImage(String msg) {
        JSONObject param = JSON.parseObject(msg);
        JSONArray urls = param.getJSONArray("urls");
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The index is clamped into the list. With 3 urls, index 5 becomes 2 and -1 becomes 0, and
        // a missing index reads as 0.
        int index = Math.min(Math.max(param.getIntValue("index"), 0), urls.size() - 1);
        // Hands only the chosen URL to whatever app views images; the rest of the list is not
        // passed on.
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(urls.getString(index)), "image/*"));
    }

    @Override
    public void showLoadView(String message) {
        ProgressUtils.showLoadingViewFullPage(this, message);
    }

    @Override
    public void dismissLoadView() {
        ProgressUtils.hideLoadingViewFullPage();
    }
}

/*
 * Lets page script open the album and preview images through an ImageAlbumView.
 */
package com.tuya.smart.personal.base.hyb;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class ImageAlbumApi {
    private ImageAlbumView imageAlbumView;

    public ImageAlbumApi(ImageAlbumView imageAlbumView) {
        this.imageAlbumView = imageAlbumView;
    }

    @JavascriptInterface
    public void openAlbum(final Object msg, CompletionHandler<String> handler) {
        if (msg == null) return;
        JSONObject param = JSONObject.parseObject(msg.toString());
        String bizCode = param.getString("bizCode");
        // The handler goes to the view, which does the replying. A null message returns earlier
        // with no reply.
        imageAlbumView.openAlbum(bizCode,handler);
    }

    @JavascriptInterface
    public void previewImage(final Object msg,CompletionHandler<String> handler){
        // Completes the handler even when the message is null and nothing is previewed.
        if(msg != null)imageAlbumView.previewImage(msg.toString());
        handler.complete();
    }
}

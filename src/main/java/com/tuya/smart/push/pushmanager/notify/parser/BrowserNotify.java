/*
 * Parses link-carrying push messages. afterParse copies the title, content, time, controller and
 * channel flag into a new CommonMeta, with a random notification id and the common sound. It takes
 * the target from getIntent, then calls renderCommon.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syteno.stencil.component.media.PlayMediaEnum;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;

/**
 * A message that carries a web link: its notification opens the link in a browser, or the
 * message center when there is none.
 */
public class BrowserNotify extends BaseNotify {

    @Override
    public void afterParse() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.ts = message.getTs();
        commonMeta.playMedia = PlayMediaEnum.COMMON;
        commonMeta.pushType = message.getC();
        // getIntent reads message, so it runs only after the message has been set.
        commonMeta.intent = getIntent();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        // Rendering is the last step, once every field of commonMeta is set.
        renderCommon();
    }

    @Override
    public Intent getIntent() {
        // A null or empty link falls back to the in-app router with the message center url.
        if (TextUtils.isEmpty(message.getLink())) {
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.putExtra("url", "syteNo://messageCenter");
            return intent;
        }
        // The link is URL-decoded first, so percent-encoded characters such as %2F become / before
        // the Uri is built.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(message.getLink())));
    }
}

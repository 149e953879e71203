/*
 * Parses system push messages. afterParse fills a new CommonMeta from the message's title,
 * content, time, controller and channel flag, with a random notification id and the common sound,
 * then renders it. Every such notification targets the message center.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;

import com.syteno.stencil.component.media.PlayMediaEnum;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;

/**
 * A system message: shown as a notification that opens the message center.
 */
public class SystemNotify extends BaseNotify {

    @Override
    public void afterParse() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.ts = message.getTs();
        commonMeta.playMedia = PlayMediaEnum.COMMON;
        commonMeta.pushType = message.getC();
        commonMeta.intent = getIntent();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        // Rendering comes last, after every field is set.
        renderCommon();
    }

    @Override
    public Intent getIntent() {
        // Same router action and url that BrowserNotify uses when a message has no link.
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", "syteNo://messageCenter");
        return intent;
    }
}

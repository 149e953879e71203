/*
 * Builds notification metadata for a "message" push. afterParse fills a fresh CommonMeta with a
 * random local id, title, content, timestamp, sound, controller and special-channel flag, sets the
 * tap intent and passes itself to CommonRender. The tap intent opens the message's link through
 * the router action, or opens the message center when the link is empty.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.syteno.stencil.component.media.PlayMediaEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageNotify extends BaseNotify {

    @Override
    public void afterParse() {
        renderSetting();
    }

    private void renderSetting() {
        commonMeta = new CommonMeta();
        commonMeta.msgId = NotifyUtil.getRandomNotifyId();
        commonMeta.title = message.getCt();
        commonMeta.content = message.getCc();
        commonMeta.ts = message.getTs();
        //未指定media时使用普通提示音
        if (message.getP() != null && message.getP().get("media") != null) {
            commonMeta.playMedia = PlayMediaEnum.to((Integer) message.getP().get("media"));
        } else {
            commonMeta.playMedia = PlayMediaEnum.COMMON;
        }
        commonMeta.pushType = message.getC();
        commonMeta.intent = getSettingIntent();
        commonMeta.isSpecialChannel = message.isSpecialChannel();
        renderCommon();
    }

    private Intent getSettingIntent() {
        String url = message.getLink();
        L.d("MessageNotify", "link" + url);
        // If URL decoding fails, the exception is caught and url keeps its raw value. A link that
        // decodes normally changes, for example "a%2Fb" becomes "a/b".
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.putExtra("url", url);
            return intent;
        } else {
            return getDefaultIntent();
        }
    }

    @Override
    public Intent getIntent() {
        // getIntent does not reuse the stored intent and builds a new one: action "view" gives the
        // link intent, and any other action gives the message center.
        if (message.getA().equals("view")) {
            return getSettingIntent();
        } else {
            return getDefaultIntent();
        }
    }

    private Intent getDefaultIntent() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", "syteNo://messageCenter");
        return intent;
    }
}

/*
 * Builds notification metadata for an "action" push. After BaseNotify.parse stores the message,
 * afterParse copies its fields into a fresh CommonMeta, picks a tap intent and passes itself to
 * CommonRender through renderCommon. A message whose type equals "doorbell" gets a router intent
 * that carries device, type and message details; every other type opens the message center.
 * getIntent chooses between the same two intents, but by the action string rather than the type.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.push.pushmanager.notify.NotifyUtil;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.syteno.stencil.component.media.PlayMediaEnum;

public class ActionNotify extends BaseNotify {

    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String INTENT_DEVID = "devId";
    public static final String INTENT_CAMERA_TYPE = "type";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_IMAGE_URL = "imageURL";
    public static final String INTENT_CONTENT = "content";

    public static final String DOORBELL = "doorbell";

    @Override
    public void afterParse() {
        renderSetting();
    }

    private void renderSetting() {
        // commonMeta has to be complete before renderCommon, because the renderer reads every
        // field from it. The intent is built last because getDoorbellIntent reads devId, type,
        // title and content back from commonMeta.
        commonMeta = new CommonMeta();
        commonMeta.messageId = message.getMsgId();
        // messageId keeps the message's own id, which the renderer uses to skip repeats. msgId is
        // a random local id, used as the notification id, the PendingIntent request code and the
        // bundle's msgid.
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
        commonMeta.type = message.getType();
        commonMeta.pushType = message.getC();
        commonMeta.devId = message.getDevId();
        if (TextUtils.equals(commonMeta.type, DOORBELL)) {
            commonMeta.intent = getDoorbellIntent();
        } else {
            commonMeta.intent = getDefaultIntent();
        }
        renderCommon();
    }

    private Intent getDoorbellIntent() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        Bundle bundle = new Bundle();
        String url = "syteNo://camera_door_bell";
        bundle.putString(INTENT_DEVID, commonMeta.getDevId());
        bundle.putString(EXTRA_CAMERA_TYPE, commonMeta.getType());
        bundle.putInt(INTENT_MSGID, commonMeta.getMsgId());
        bundle.putString(INTENT_TITLE, commonMeta.getTitle());
        bundle.putString(INTENT_CONTENT, commonMeta.getContent());
        intent.putExtra("url", url);
        intent.putExtra("params", bundle);
        // Device id and type are also set as top-level extras, because CommonRender recognises a
        // device-screen intent by top-level devId and type extras.
        intent.putExtra(INTENT_DEVID, commonMeta.getDevId());
        intent.putExtra(INTENT_CAMERA_TYPE, commonMeta.getType());
        return intent;
    }

    @Override
    public Intent getIntent() {
        if (message.getA().equals("view")) {
            return getDoorbellIntent();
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

package com.tuya.smart.push.manager;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuya.smart.push.pushmanager.notify.parser.NotifyEnum;
import com.umeng.message.UmengMessageService;

/**
 * Receives the push messages Umeng delivers (set by UmengManager.init): parses the message text,
 * picks its parser by controller and lets the parser render it.
 */
public class TuyaNotifyService extends UmengMessageService {
    private static final String TAG = "TuyaNotifyService";

    @Override
    public void onMessage(Context context, Intent intent) {
        handle(context, intent.getStringExtra(UmengMessageService.EXTRA_BODY));
    }

    /** Returns the parser that rendered the message, or null when the message is not one of ours. */
    public static INotify handle(Context context, String body) {
        PushBean pushBean = Util.parseMessage(body);
        if (pushBean == null) {
            L.d(TAG, "not a push message");
            return null;
        }
        NotifyEnum notifyEnum = NotifyEnum.to(pushBean.getC());
        if (notifyEnum == null) {
            L.d(TAG, "unknown controller " + pushBean.getC());
            return null;
        }
        try {
            INotify notify = (INotify) notifyEnum.getClazz().newInstance();
            notify.parse(context, pushBean);
            return notify;
        } catch (InstantiationException | IllegalAccessException e) {
            L.e(TAG, e.getMessage());
            return null;
        }
    }
}

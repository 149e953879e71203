/*
 * Forwards a push message that has both a non-empty controller (getC) and action (getA) to the
 * push-center service, which it looks up by interface name in the micro-service registry. A null
 * message, or one missing either field, is dropped without any output. getIntent passes through to
 * the held notifier's intent and returns null when no notifier is held.
 */
package com.tuya.smart.push.pushmanager.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;

/**
 * Notify Dispatcher
 */
public class NotifyDispatcher {

    private Context context;
    private INotify notifyImpl;

    public NotifyDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 将带有controller和action的消息交给PushCenterService处理
     *
     * @param message
     */
    public void dispatcher(PushBean message) {
        if (message == null || TextUtils.isEmpty(message.getC()) || TextUtils.isEmpty(message.getA())) {
            return;
        }

        PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
        pushCenterService.onPostData(message);
    }

    public Intent getIntent() {
        return notifyImpl == null ? null : notifyImpl.getIntent();
    }
}

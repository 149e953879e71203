package com.tuya.smart.push.pushmanager.notify.render;

import android.content.Context;

import com.tuya.smart.push.pushmanager.notify.parser.INotify;

/**
 * Shows a parsed push message.
 */
public interface IRender {
    void render(Context context, INotify notify);
}

// Stand-in for the framework's message helper: handler messages carrying a value or a Result.
package com.syteno.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

public final class MessageUtil {
    private MessageUtil() {
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public static Message getResultMessage(int what, Object obj) {
        return getMessage(what, new Result(obj));
    }
}

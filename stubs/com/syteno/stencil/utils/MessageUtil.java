// Stand-in for the framework's message helper: handler messages carrying a value or a Result.
package com.syteno.stencil.utils;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.http.BusinessResponse;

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

    /** A failed call: its Result carries the cloud's error code and message. */
    public static Message getCallFailMessage(int what, BusinessResponse response) {
        return getMessage(what, new Result(response.getErrorCode(), response.getErrorMsg()));
    }
}

// Stand-in for the maker's MVP base: a model reports each result to its presenter's handler.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }

    public void onDestroy() {
    }
}

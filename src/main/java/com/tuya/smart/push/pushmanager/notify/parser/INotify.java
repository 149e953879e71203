package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.meta.GoingMeta;

/**
 * One kind of push message: parses a PushBean, renders it, and tells the renderer how.
 */
public interface INotify {
    void parse(Context context, PushBean message);

    boolean show();

    boolean shake();

    boolean media();

    CommonMeta getCommonMeta();

    GoingMeta getGoingMeta();

    Intent getIntent();
}

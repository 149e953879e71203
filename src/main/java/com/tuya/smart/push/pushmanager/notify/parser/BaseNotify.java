/*
 * Shared base for push notifiers. parse stores the context and message and then calls the
 * afterParse hook, where subclasses fill their metadata and trigger rendering. show, shake and
 * media each read an integer entry from the message's extra map: a missing map or entry counts as
 * enabled, and only 0 disables. Renderers read the filled metadata back through getCommonMeta or
 * getGoingMeta.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

import android.content.Context;

import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.meta.CommonMeta;
import com.tuya.smart.push.pushmanager.notify.meta.GoingMeta;
import com.tuya.smart.push.pushmanager.notify.render.CommonRender;
import com.tuya.smart.push.pushmanager.notify.render.GoingRender;

import java.util.Map;

/**
 * Notify base
 */
public abstract class BaseNotify implements INotify {

    protected Context context;
    protected PushBean message;
    protected CommonMeta commonMeta;
    protected GoingMeta goingMeta;

    @Override
    public void parse(Context context, PushBean message) {
        // beforeParse runs before the fields are assigned, so an override gets the context and
        // message only as arguments; the fields still hold their earlier values.
        beforeParse(context, message);
        this.context = context;
        this.message = message;
        afterParse();
    }

    public void beforeParse(Context context, PushBean message){

    }

    public void afterParse() {
        //子类回调
    }

    @Override
    public boolean show() {
        int show = 1;
        if (message.getP() != null && message.getP().get("show") != null) {
            // The entry is unboxed through an int cast, so any non-zero value, for example 2,
            // makes show return true.
            show = (int) message.getP().get("show");
        }
        if (show == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean shake() {
        int shake = 1;
        if (message.getP() != null && message.getP().get("shake") != null) {
            shake = (int) message.getP().get("shake");
        }
        if (shake == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean media() {
        int media = 1;
        if (message.getP() != null && message.getP().get("media") != null) {
            media = (int) message.getP().get("media");
        }
        if (media == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public CommonMeta getCommonMeta() {
        return commonMeta;
    }

    protected void renderCommon() {
        new CommonRender().render(context, this);
    }

    @Override
    public GoingMeta getGoingMeta() {
        return goingMeta;
    }

    protected void renderGoing() {
        new GoingRender().render(context, this);
    }

}

/*
 * Model contract for the push do-not-disturb screen: init, alarm flag, master and per-type push
 * toggles, menu rows, then onDestroy.
 */
package com.tuya.smart.personal.base.model.nodisturb;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.sdk.bean.push.PushType;

import java.util.List;

public interface INodisturbSwitchModel {
    boolean getAlarm();

    void init();

    void switchPushStatus(boolean open);

    void switchPushStatusByType(PushType pushType, boolean checked);

    List<MenuBean> getNodisturbSwitchList();

    void onDestroy();
}

/*
 * Static helpers that each wrap one device-setup notification in its own event model and pass it
 * to the inherited send method of EventSender. Callers never build the models themselves, and no
 * state is kept between calls.
 */
package com.tuya.smart.deviceconfig.base.eventbus.sender;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.JsBridgeEventModel;
import com.tuya.smart.deviceconfig.base.eventbus.model.WifiChoosePageEventModel;
import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;
import com.tuya.smart.deviceconfig.result.eventbus.ConfigFailureEventModel;
import com.syteno.stencil.event.EventSender;

public class TuyaConfigEventSender extends EventSender {

    /**
     * 发送切换添加设备首页
     *
     * @param mConfigTypeEnum 配网类型
     */
    public static void sendWifiChoosePage(TuyaConfigTypeEnum mConfigTypeEnum) {
        // The chosen setup type is the only payload of this event.
        WifiChoosePageEventModel model = new WifiChoosePageEventModel(mConfigTypeEnum);
        send(model);
    }

    /**
     * 发送切换添加设备详情
     *
     * @param mType 类型
     */
    public static void sendDevConfigChangePage(int mType) {
        DevConfigSwitchFragmentEventModel model = new DevConfigSwitchFragmentEventModel(mType);
        // The overload without a Bundle builds the model from the type alone.
        send(model);
    }

    /**
     * 发送切换添加设备详情
     *
     * @param type         类型
     * @param isNeedAddDev 附带的参数
     */
    public static void sendDevConfigChangePage(int type, Bundle isNeedAddDev) {
        // The Bundle travels inside the event with the type, so the receiver can read extra
        // arguments. It is passed on as given.
        DevConfigSwitchFragmentEventModel model = new DevConfigSwitchFragmentEventModel(type, isNeedAddDev);
        send(model);
    }

    /**
     * 添加设备刷新设备列表
     */
    public static void sendDevConfigSuccessUpdate() {
        DevConfigSuccessUpdateEventModel model = new DevConfigSuccessUpdateEventModel();
        send(model);
    }

    /**
     * 添加设备进度发生错误，关闭界面
     */
    public static void sendCloseConfigPage() {
        // Closing the setup page is signalled with a ConfigFailureEventModel, so subscribers to
        // that failure event receive the close request.
        ConfigFailureEventModel model = new ConfigFailureEventModel();
        send(model);
    }

    /**
     * 发送Js调用native事件，进行js回调
     *
     * @param functionName 事件名
     */
    public static void sendJsBridgeEvent(final String functionName) {
        JsBridgeEventModel model = new JsBridgeEventModel(functionName);
        // The function name is the only payload of the event.
        send(model);
    }
}

/*
 * Posts configuration-progress events on the SDK's shared event bus. Before posting, the integer
 * status is mapped to SUCCESS or FAIL. The private constructor leaves only the static entry point.
 */
package com.tuya.smart.bleconfig.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;

public class EventSender {
    private EventSender() {
    }

    public static void sendConfigProcess(String devId, String uuid, String deviceName, int status, String coe, String msg, ConfigErrorBean errorBean) {
        send(new ConfigProcessEventModel(devId, uuid, deviceName, ConfigProcessEventModel.generate(status), coe, msg,errorBean));
    }
    private static void send(Object eventModel){
        TuyaSmartSdk.getEventBus().post(eventModel);
    }
}

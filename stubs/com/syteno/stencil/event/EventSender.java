// Stand-in for the framework's event sender: posts the framework's events on the app event bus.
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevControlPanelOpenedEventModel;
import com.syteno.stencil.event.type.JumpToGroupPageEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.tuya.smart.sdk.TuyaSdk;

public class EventSender {
    protected EventSender() {
    }

    protected static void send(Object eventModel) {
        TuyaSdk.getEventBus().post(eventModel);
    }

    /** Every page registered as a {@link PageCloseEvent} closes. */
    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }

    public static void sendDevControlPanelOpenedEvent(String devId) {
        send(new DevControlPanelOpenedEventModel(devId));
    }

    public static void sendJumpToGroupPage(Long groupId) {
        send(new JumpToGroupPageEventModel(groupId));
    }

    public static void sendMessageTipResponse(int id, int from, boolean confirmed) {
        send(new MessageTipResponseEventModel(id, from, confirmed));
    }
}

// Stands in for the SDK network statistics: the registered API call listeners.
package com.tuya.smart.android.network.stat;

import com.tuya.smart.android.network.api.IApiEvent;

import java.util.ArrayList;

public final class ApiEvent {
    private static final ArrayList<IApiEvent> EVENTS = new ArrayList<>();

    private ApiEvent() {
    }

    public static synchronized void register(IApiEvent event) {
        EVENTS.add(event);
    }

    public static synchronized void unregister(IApiEvent event) {
        EVENTS.remove(event);
    }

    public static synchronized ArrayList<IApiEvent> getApiEvents() {
        return new ArrayList<>(EVENTS);
    }
}

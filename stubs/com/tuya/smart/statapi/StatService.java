// Stand-in for the maker's statistics service: the app looks it up and sends it usage events.
package com.tuya.smart.statapi;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void beginEvent(String event, String uuid, Map<String, Object> extra, Map<String, Object> params);

    public abstract void trackEvent(String uuid, Map<String, Object> extra, Map<String, Object> params);

    public abstract void endEvent(String uuid, Map<String, Object> params, Map<String, Object> extra, Map<String, Object> more);

    public abstract void event(String event);

    public abstract void event(String event, Map<String, String> params);

    public abstract void eventObjectMap(String event, Map<String, Object> params);
}

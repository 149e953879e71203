// Stand-in for the framework's statistics service interface: records named events.
package com.tuya.smart.statapi;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

public abstract class StatService extends MicroService {
    public abstract void event(String eventId);

    public abstract void event(String eventId, Map<String, String> values);
}

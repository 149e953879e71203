/*
 * Sends statistics events through a StatService looked up from MicroContext's service manager on
 * every call. When no service is registered, the event is dropped without error. One method sends
 * a bare event name, and the other attaches a home id and a member id as a key/value map.
 */
package com.tuya.smart.family.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class StatUtil {

    /**
     * Transfer management rights to other members
     */
    public static final String EVENT_TRANSFER_OWNER = "5b4d42aad6c52fb01da95477eb5eefe1";

    /**
     * Confirm the transfer of management rights to other members
     */
    public static final String EVENT_TRANSFER_OWNER_CONFITM = "6f3307b1614db9d2ce7f610b5af60d7d";

    /**
     * Remove family
     */
    public static final String EVENT_REMOVE_FAMILY = "169621c7b598485c8527d59ae0e6f323";

    private StatUtil() {

    }

    public static void setStatEvent(String event) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(event);
        }
    }

    /**
     * The home id goes under the key projectId and transferRoleUid under memberId. Either may be
     * null, since both are boxed and HashMap accepts null values.
     */
    public static void setFamilyStatEvent(String event, Long homeId, Long transferRoleUid) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, Object> objects = new HashMap<>();
            objects.put("projectId", homeId);
            objects.put("memberId", transferRoleUid);
            statService.eventObjectMap(event, objects);
        }
    }

}

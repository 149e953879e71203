/*
 * Wraps the platform statistics service in named singletons so a device-configuration flow can
 * open a timed event, add data to it, and close it under one shared id. Each instance keeps its
 * own event id and started flag. startUpdateBusinessLog begins the event and sets the flag,
 * trackUpdateBusinessLog adds data under the same id, and endUpdateBusinessLog closes it and
 * resets both through destroy, so calls must come in that order to land on one event. The varargs
 * overloads only turn kotlin Pair arguments into a map first, and the plain event methods log
 * standalone events that do not use the id. Every call looks the service up again and does nothing
 * if it is absent.
 */
package com.tuya.smart.deviceconfig.analysis;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

public class ConfigBusinessLogUpdate {
    /**
     * Each holder below is its own object with its own id and flag, so a flow started through one
     * accessor is not seen by the others.
     */
    private static ConfigBusinessLogUpdate instance;
    private static ConfigBusinessLogUpdate instance2;
    private static ConfigBusinessLogUpdate instanceUiFullLink;
    private boolean isUpdateStart;
    private String uuid = UUID.randomUUID().toString();
    private int configResult = 0;

    public int getConfigResult() {
        return configResult;
    }

    public void setConfigResult(int configResult) {
        this.configResult = configResult;
    }

    private ConfigBusinessLogUpdate() {
    }

    /**
     * Created eagerly at class load, unlike the three lazily built holders.
     */
    private static ConfigBusinessLogUpdate mNewConfigBuryInstance = new ConfigBusinessLogUpdate();

    public static ConfigBusinessLogUpdate getNewConfigBuryInstance(){
        return mNewConfigBuryInstance;
    }

    public static ConfigBusinessLogUpdate getInstance() {
        if (instance == null) {
            instance = new ConfigBusinessLogUpdate();
        }
        return instance;
    }

    public static ConfigBusinessLogUpdate get2Instance() {
        if (instance2 == null) {
            instance2 = new ConfigBusinessLogUpdate();
        }
        return instance2;
    }

    public static ConfigBusinessLogUpdate getInstanceUiFullLink() {
        if (instanceUiFullLink == null) {
            instanceUiFullLink = new ConfigBusinessLogUpdate();
        }
        return instanceUiFullLink;
    }
    public void startUpdateBusinessLog(Map<String, Object> pair, String event) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            // A fresh id is made only when the service exists, so later track and end calls attach
            // to this begun event.
            uuid = UUID.randomUUID().toString();
            statService.beginEvent(event, uuid, null, pair);
        }
        // Set even when no service was found, so isUpdateStart reports that a flow was requested,
        // not that an event was begun.
        isUpdateStart = true;
    }


    /**
     * Later pairs overwrite earlier ones with the same key: (a,1),(a,2) yields {a=2}, and no pairs
     * gives an empty map.
     */
    @SafeVarargs
    public final void startUpdateBusinessLog(String event, Pair<String, Object>... pair) {
        Map<String, Object> map = new HashMap<>(); //格式,用pair做参数

        for (Pair<String, Object> p : pair) {
            map.put(p.getFirst(), p.getSecond());
        }
        startUpdateBusinessLog(map, event);
    }


    @SafeVarargs
    public final void trackUpdateBusinessLog(Pair<String, Object>... pair) {
        Map<String, Object> map = new HashMap<>(); //格式,用pair做参数

        for (Pair<String, Object> p : pair) {
            map.put(p.getFirst(), p.getSecond());
        }
        trackUpdateBusinessLog(map);
    }

    public void trackUpdateBusinessLog(Map<String, Object> pair) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.trackEvent(uuid, null, pair);
        }
    }

    @SafeVarargs
    public final void endUpdateBusinessLog(Pair<String, Object>... pair) {

        Map<String, Object> map = new HashMap<>(); //格式,用pair做参数

        for (Pair<String, Object> p : pair) {
            map.put(p.getFirst(), p.getSecond());
        }

        endUpdateBusinessLog(map);
    }

    public void endUpdateBusinessLog(Map<String, Object> pair) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.endEvent(uuid, pair, null, null);
        }
        // Runs whether or not the service was found, so the flag is cleared and the next track
        // goes to a new id that no event has begun.
        destroy();
    }
    public void eventUpdateBusinessLog(String event) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(event);
        }
    }

    public void eventMapUpdateBusinessLog(String event, Map<String, String> map) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(event, map);
        }
    }
    @SafeVarargs
    public final void eventMapUpdateBusinessLog(String event, Pair<String, Object>... pair) {

        Map<String, Object> map = new HashMap<>(); //格式,用pair做参数

        for (Pair<String, Object> p : pair) {
            map.put(p.getFirst(), p.getSecond());
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        if (statService != null) {
            statService.eventObjectMap(event, map);
        }
    }

    public boolean isUpdateStart() {
        return isUpdateStart;
    }

    public void destroy() {
        isUpdateStart = false;
        uuid = UUID.randomUUID().toString();
    }
}

package com.tuya.smart.personal.base.bean.nodisturb;

import java.io.Serializable;

/**
 * One do-not-disturb schedule: alarms of the listed devices stay silent from startTime to endTime
 * ("HH:mm") on the days of loops (seven 0/1 characters, Sunday first).
 */
public class DeviceAlarmNotDisturbVO implements Serializable {
    private long id;
    private String startTime;
    private String endTime;
    private String devIds;
    private String loops;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }
}

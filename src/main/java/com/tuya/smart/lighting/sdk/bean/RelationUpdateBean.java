package com.tuya.smart.lighting.sdk.bean;

/**
 * Answer to moving devices into an area: the task that joins them to the area's group.
 */
public class RelationUpdateBean {
    private String taskId;
    private long expireTime;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** Seconds the group-join task may run. */
    public long getExpiredSeconds() {
        return expireTime;
    }
}

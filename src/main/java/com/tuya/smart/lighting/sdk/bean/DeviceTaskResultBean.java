/*
 * Holds the three outcome lists of a group-join task as parsed from the task-result call. The
 * joined and pending lists carry each device's id and name, while the failed list carries only
 * ids. Any list the response omits stays null.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Result of a group-join task: the devices that joined, the ids of those that failed, and those
 * still pending.
 */
public class DeviceTaskResultBean {
    private List<TaskResultBean> success;
    private List<String> failed;
    private List<TaskResultBean> pending;

    public List<TaskResultBean> getSuccess() {
        return success;
    }

    public void setSuccess(List<TaskResultBean> success) {
        this.success = success;
    }

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

    public List<TaskResultBean> getPending() {
        return pending;
    }

    public void setPending(List<TaskResultBean> pending) {
        this.pending = pending;
    }

    /**
     * One device in a task result; it is static so fastjson can build it without an enclosing
     * instance.
     */
    public static class TaskResultBean {
        private String devId;
        private String name;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

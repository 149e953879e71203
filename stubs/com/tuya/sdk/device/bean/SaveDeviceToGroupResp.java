// Stand-in for the maker's SDK: answer to putting a device back into its area group: the task
// to poll and how long it runs.
package com.tuya.sdk.device.bean;

public class SaveDeviceToGroupResp {
    private String taskId;
    private long expiredSeconds;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getExpiredSeconds() {
        return expiredSeconds;
    }

    public void setExpiredSeconds(long expiredSeconds) {
        this.expiredSeconds = expiredSeconds;
    }
}

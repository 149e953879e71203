/*
 * Event payload describing the outcome of one device configuration. It carries the identifiers, a
 * status, a code, a message and an optional error bean. All fields are set once in the constructor
 * and have no setters.
 */
package com.tuya.smart.bleconfig.event.type;

import com.tuya.smart.android.ble.api.ConfigErrorBean;

public class ConfigProcessEventModel {
    /**
     * Maps each outcome to an integer code: 1 for success and 2 for failure.
     */
    public enum CONFIG_STATUS {
        SUCCESS(1), FAIL(2);
        int status;

        CONFIG_STATUS(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
    private CONFIG_STATUS mConfigStatus;
    private String mMsg;
    private String mCode;
    private ConfigErrorBean errorBean;
    public ConfigErrorBean getErrorBean() {
        return errorBean;
    }


    private String mUUID;
    private String mDevId;
    private String deviceName;

    public ConfigProcessEventModel(String devId, String uuid, String deviceName, CONFIG_STATUS status, String code, String msg, ConfigErrorBean errorBean) {
        mConfigStatus = status;
        mMsg = msg;
        mCode = code;
        this.errorBean = errorBean;
        mUUID = uuid;
        mDevId = devId;
        this.deviceName = deviceName;
    }

    /**
     * Only 1 maps to SUCCESS. Every other integer, for example 0 or 3, falls through to FAIL
     * rather than raising an error.
     */
    public static CONFIG_STATUS generate(int status) {
        if (status == CONFIG_STATUS.SUCCESS.getStatus()) {
            return CONFIG_STATUS.SUCCESS;
        } else {
            return CONFIG_STATUS.FAIL;
        }
    }

    public CONFIG_STATUS getConfigStatus() {
        return mConfigStatus;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getUUID() {
        return mUUID;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Leaves out the code, device name and error bean. Log output therefore shows only the
        // status, the message and the two identifiers.
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + mConfigStatus +
                ", mMsg='" + mMsg + '\'' +
                ", mUUID='" + mUUID + '\'' +
                ", mDevId='" + mDevId + '\'' +
                '}';
    }
}

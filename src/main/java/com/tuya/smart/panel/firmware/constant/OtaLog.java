/*
 * A plain holder: a type string plus a pair of device id and value. OtaValue is fixed once built,
 * while OtaLog's fields can be replaced.
 */
package com.tuya.smart.panel.firmware.constant;

/**
 * One upgrade log line for the log server: its type and the device's event.
 */
public class OtaLog {
    private String type;
    private OtaValue value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OtaValue getValue() {
        return value;
    }

    public void setValue(OtaValue value) {
        this.value = value;
    }

    public static class OtaValue {
        private final String devId;
        private final String value;

        public OtaValue(String devId, String value) {
            this.devId = devId;
            this.value = value;
        }

        public String getDevId() {
            return devId;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Example: device "d1" with value "start" prints "d1:start"; a null part prints as
            // "null".
            return devId + ":" + value;
        }
    }
}

// Part of the cloud stand-in: an error answer (code and message) of the stand-in cloud.
package com.tuya.smart.standin;

public class CloudException extends Exception {
    private final String code;

    public CloudException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

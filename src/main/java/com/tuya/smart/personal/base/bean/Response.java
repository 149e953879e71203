package com.tuya.smart.personal.base.bean;

/**
 * The answer a web page gets from a native API: success, or an error code and message; data
 * when there is some.
 */
public class Response {

    public static final String REQUEST_SERVER_FAIL = "1";
    public static final String REQUEST_SERVER_NO_DATA = "2";

    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

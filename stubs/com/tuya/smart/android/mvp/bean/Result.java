// Stand-in for the maker's MVP base: what a model hands its presenter in Message.obj.
package com.tuya.smart.android.mvp.bean;

public class Result {
    public Object obj;
    public String error;
    public String errorCode;

    public Result() {
    }

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /** A result with no error code is a success. */
    public boolean isSuccess() {
        return errorCode == null;
    }
}

package com.tuya.smart.deviceconfig.base.eventbus.model;

/**
 * A web page asked a native function by name.
 */
public class JsBridgeEventModel {
    private final String functionName;

    public JsBridgeEventModel(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    /** The function name, as the pages that wait for a bridge action read it. */
    public String getAction() {
        return functionName;
    }
}

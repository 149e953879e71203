package com.tuya.smart.deviceconfig.wired.view;

/**
 * The page that searches the local network for wired gateways waiting to be paired.
 */
public interface IScanGateway {
    void showToast(String msg);

    /** Whether the page is in front (it then opens the gateway list itself). */
    boolean getRunningState();

    void finishActivity();
}

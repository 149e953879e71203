package com.tuya.smart.jsbridge.base;

/**
 * Lifecycle of the page that hosts the hybrid container.
 */
public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}

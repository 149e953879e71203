// Stand-in for the maker's SDK: one pairing run (device stand-in: StandInActivator).
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}

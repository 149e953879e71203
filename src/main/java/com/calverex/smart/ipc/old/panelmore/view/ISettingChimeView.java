/*
 * Declares the calls a chime settings screen accepts to show chime volume, alarm, switch, enabled
 * state and mode, and to open or close its dialog.
 */
package com.calverex.smart.ipc.old.panelmore.view;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;

public interface ISettingChimeView {
    void setChimeVolume(int volume);

    void setChimeAlarm(boolean isSwitchOn);

    void dismissChimeDialog();

    void showChimeDialog();

    void setChimeEnabled(boolean isChimeEnabled);

    void showChimeMode(ChimeMode chimeMode);

    /**
     * Unlike the settings view, the parameter here is a plain int.
     */
    void showToast(int content);

    void setChimeSwitch(boolean isOn);
}

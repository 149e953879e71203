package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The chime mode a doorbell camera rings with (ISettingChimeView.showChimeMode); no caller names a
 * mode yet.
 */
public enum ChimeMode {
}

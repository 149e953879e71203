package com.tuya.smart.panel.firmware.utils;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * Rules on firmware upgrade information.
 */
public class FirmwareUtils {
    /** Upgrade type of a firmware the user must install (0 is a reminder, 3 no reminder). */
    public static final int UPGRADE_TYPE_FORCED = 2;

    /** A forced upgrade of a firmware that has a newer version. */
    public static boolean isHardwareForced(UpgradeInfoBean bean) {
        return bean != null && bean.getUpgradeType() == UPGRADE_TYPE_FORCED && bean.getUpgradeStatus() == 1;
    }
}

/*
 * Decides from a list of BLE upgrade beans whether an upgrade is pending, forced or only to be
 * reminded of; a null list counts as empty, so all three checks return false.
 */
package com.tuya.smart.bleconfig.utils;

import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;

import java.util.ArrayList;
import java.util.List;

public class OTAUpgradeUtils {

    public static boolean isHasUpgrade(List<BLEUpgradeBean> productList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        for (BLEUpgradeBean bean : productList) {
            if (bean.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRemindUpgrade(List<BLEUpgradeBean> productList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        // A forced upgrade suppresses the reminder.
        if (isForceUpgrade(productList)) {
            return false;
        }
        for (BLEUpgradeBean bean : productList) {
            if (bean.getUpgradeType() == 0) {
                return isHasUpgrade(productList);
            }
        }
        return false;
    }

    public static boolean isForceUpgrade(List<BLEUpgradeBean> productList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        for (BLEUpgradeBean bean : productList) {
            if (bean.getUpgradeType() == 2) {
                // The type match and the pending status need not be on the same bean: for [{type
                // 2, status 0}, {type 1, status 1}] this returns true, and isRemindUpgrade works
                // the same way for type 0.
                return isHasUpgrade(productList);
            }
        }
        return false;
    }
}

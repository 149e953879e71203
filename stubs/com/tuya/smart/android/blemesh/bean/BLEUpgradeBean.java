// Stand-in for the maker's mesh SDK: one firmware of a mesh device (type 0 Wi-Fi, 1 Bluetooth).
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
}

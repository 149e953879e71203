// Stand-in for the maker's SDK: device helpers (whether a device's product uses standard dp codes).
package com.tuya.sdk.device.utils;

import com.tuya.sdk.device.presenter.TuyaSmartDevice;
import com.tuya.smart.sdk.bean.ProductBean;

public final class DevUtil {
    private DevUtil() {
    }

    public static boolean isStandardProduct(String devId) {
        ProductBean product = TuyaSmartDevice.getInstance().getProductBean(devId);
        return product != null && product.isStandard();
    }
}

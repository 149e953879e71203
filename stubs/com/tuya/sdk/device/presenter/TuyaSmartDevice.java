// Stand-in for the maker's SDK: per-device data the SDK looks up (the device product's dp-code schema).
package com.tuya.sdk.device.presenter;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Collections;
import java.util.Map;

public final class TuyaSmartDevice {
    private static final TuyaSmartDevice INSTANCE = new TuyaSmartDevice();

    private TuyaSmartDevice() {
    }

    public static TuyaSmartDevice getInstance() {
        return INSTANCE;
    }

    /** The device's product, or null when the device or its product is unknown. */
    public ProductBean getProductBean(String devId) {
        DeviceBean dev = TuyaHomeDataManager.getInstance().getDeviceBean(devId);
        return dev == null ? null : TuyaProductCacheManager.getInstance().getProductBean(dev.getProductId());
    }

    /** Schema beans of the device's product by dp code (empty when unknown). */
    public Map<String, SchemaBean> getDpCodeSchemaMap(String devId) {
        ProductBean product = getProductBean(devId);
        return product == null ? Collections.<String, SchemaBean>emptyMap() : product.getSchemaInfo().getDpCodeSchemaMap();
    }
}

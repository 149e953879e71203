package com.tuya.sdk.device.standard;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.device.presenter.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Collections;
import java.util.Map;

/**
 * Converts data points of a product without standard codes through the codes its own schema
 * declares (found by device id or given as the product).
 */
final class NonStandardConverter {

    private NonStandardConverter() {
    }

    private static Map<String, SchemaBean> schemaOf(ProductBean product) {
        return product == null || product.getSchemaInfo() == null
                ? Collections.<String, SchemaBean>emptyMap() : product.getSchemaInfo().getDpCodeSchemaMap();
    }

    private static Map<String, SchemaBean> schemaOf(String devId) {
        return schemaOf(TuyaSmartDevice.getInstance().getProductBean(devId));
    }

    static String convertCodeToIdStr(Map<String, Object> dpCodes, String devId) {
        return JSON.toJSONString(StandardDpConverter.convertCodeToIdMap(dpCodes, schemaOf(devId)));
    }

    static String convertCodeToIdStr(Map<String, Object> dpCodes, ProductBean product) {
        return JSON.toJSONString(StandardDpConverter.convertCodeToIdMap(dpCodes, schemaOf(product)));
    }

    static Map<String, Object> convertCodeToIdMap(Map<String, Object> dpCodes, String devId) {
        return StandardDpConverter.convertCodeToIdMap(dpCodes, schemaOf(devId));
    }

    static Map<String, Object> convertIdToCodeMap(Map<String, Object> dpIds, String devId) {
        return StandardDpConverter.convertIdToCodeMap(dpIds, schemaOf(devId));
    }

    static Map<String, Object> convertIdToCodeMap(String dpIds, String devId) {
        return StandardDpConverter.convertIdToCodeMap(dpIds, schemaOf(devId));
    }

    static Map<String, Object> convertIdToCodeMap(String dps, ProductBean product) {
        return StandardDpConverter.convertIdToCodeMap(dps, schemaOf(product));
    }
}

/*
 * Translates device data-point ids to codes and back, for either a device id or a product id.
 * Device methods ask DevUtil whether the device is a standard product. They then call
 * StandardDpConverter with the device's code schema map from TuyaSmartDevice, or
 * NonStandardConverter with the device id. Product methods decide from the cached ProductBean and
 * its standard flag instead. The single-value methods wrap their input in a one-entry map and
 * reuse the map conversions.
 */
package com.tuya.sdk.device.standard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.device.presenter.TuyaSmartDevice;
import com.tuya.sdk.device.utils.DevUtil;
import com.tuya.smart.android.device.standard.IDpConverter;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Map;

public class DpConverter implements IDpConverter {


    /**
     * Eager singleton: the private constructor leaves getInstance as the only way to reach it.
     */
    private static final DpConverter INSTANCE = new DpConverter();

    private DpConverter() {
    }


    public static DpConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public String convertId2Code(String devId, String dpId) {
        // A dpId of "1" becomes {"1": ""}; only the key is read back, and the empty value is a
        // placeholder.
        HashMap<String, Object> mockDpCodeMap = new HashMap<>();
        mockDpCodeMap.put(dpId, "");

        Map<String, Object> mockDpIdMap = convertIds2CodesMap(devId, mockDpCodeMap);
        // A null or empty converted map gives "" rather than null; otherwise the first key is
        // returned.
        if (mockDpIdMap != null && !mockDpIdMap.isEmpty()) {
            return mockDpIdMap.keySet().iterator().next();
        }
        return "";
    }

    @Override
    public String convertCode2Id(String devId, String dpCode) {
       // Mirror of convertId2Code for a single code, with the same "" result when nothing
       // converts.
       HashMap<String, Object> mockDpIdMap = new HashMap<>();
        mockDpIdMap.put(dpCode, "");

        Map<String, Object> mockDpCodeMap = convertCodes2IdsMap(devId, mockDpIdMap);
        if (mockDpCodeMap != null && !mockDpCodeMap.isEmpty()) {
            return mockDpCodeMap.keySet().iterator().next();
        }
        return "";
    }

    @Override
    public String convertCodes2IdsStr(String devId, Map<String, Object> dpCodes) {
        String dpIds = "";
        // The standard check runs on every call and picks both the converter and its input, either
        // the schema map or the device id.
        if (DevUtil.isStandardProduct(devId)) {
            dpIds = StandardDpConverter.convertCodeToIdString(dpCodes, TuyaSmartDevice.getInstance().getDpCodeSchemaMap(devId));
        } else {
            dpIds = NonStandardConverter.convertCodeToIdStr(dpCodes, devId);
        }

        return dpIds;
    }

    @Override
    public Map<String, Object> convertCodes2IdsMap(String devId, Map<String, Object> dpCodes) {
        // Returned as the converter gives it, possibly null, which the single-value methods check
        // for.
        Map<String, Object> dpIds = null;
        if (DevUtil.isStandardProduct(devId)) {
            dpIds = StandardDpConverter.convertCodeToIdMap(dpCodes, TuyaSmartDevice.getInstance().getDpCodeSchemaMap(devId));
        } else {
            dpIds = NonStandardConverter.convertCodeToIdMap(dpCodes, devId);
        }
        return dpIds;
    }

    @Override
    public Map<String, Object> convertIds2CodesMap(String devId, Map<String, Object> dpIds) {
        Map<String, Object> commands = null;
        if (DevUtil.isStandardProduct(devId)) {
            commands = StandardDpConverter.convertIdToCodeMap(dpIds, TuyaSmartDevice.getInstance().getDpCodeSchemaMap(devId));
        } else {
            commands = NonStandardConverter.convertIdToCodeMap(dpIds, devId);
        }

        return commands;
    }

    @Override
    public Map<String, Object> convertIds2CodesMap(String devId, String dpIds) {
        Map<String, Object> commands = null;
        if (DevUtil.isStandardProduct(devId)) {
            commands = StandardDpConverter.convertIdToCodeMap(dpIds, TuyaSmartDevice.getInstance().getDpCodeSchemaMap(devId));
        } else {
            commands = NonStandardConverter.convertIdToCodeMap(dpIds, devId);
        }

        return commands;
    }

    @Override
    public String convertCodes2IdsByPid(String pid, String dpCodes) {
        String dpIds = null;
        // Only the product cache is read, so an uncached pid returns null with no conversion.
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(pid);
        if (productBean != null) {
            // Malformed JSON makes fastjson throw, and nothing here catches it.
            HashMap<String, Object> dpCodesMap = JSON.parseObject(dpCodes, new TypeReference<HashMap<String, Object>>() {
            });
            if (productBean.isStandard()) {
                dpIds = StandardDpConverter.convertCodeToIdString(dpCodesMap, productBean.getSchemaInfo().getDpCodeSchemaMap());
            } else {
                dpIds = NonStandardConverter.convertCodeToIdStr(dpCodesMap, productBean);
            }
        }
        return dpIds;
    }

    @Override
    public String convertCodes2IdsByPid(String pid, Map<String, Object> dpCodeMap) {
        String dpIds = null;
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(pid);
        if (productBean != null) {
            if (productBean.isStandard()) {
                dpIds = StandardDpConverter.convertCodeToIdString(dpCodeMap, productBean.getSchemaInfo().getDpCodeSchemaMap());
            } else {
                dpIds = NonStandardConverter.convertCodeToIdStr(dpCodeMap, productBean);
            }
        }
        return dpIds;
    }

    @Override
    public String convertIds2CodesByPid(String pid, String dps) {
        // Here an uncached pid gives an empty string, unlike the null returned by the code-to-id
        // product lookups.
        String commands = "";
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(pid);
        if (productBean != null) {
            if (productBean.isStandard()) {
                commands = StandardDpConverter.convertIdToCodeStr(dps, productBean.getSchemaInfo().getDpCodeSchemaMap());
            } else {
                // The non-standard result is serialized with JSON.toJSONString so that both
                // branches return a string.
                commands = JSON.toJSONString(NonStandardConverter.convertIdToCodeMap(dps, productBean));
            }
        }
        return commands;

    }
}

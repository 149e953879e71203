package com.tuya.sdk.device.standard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts data points through a schema keyed by dp code. Codes or ids the schema does not know
 * are left out of the result.
 */
final class StandardDpConverter {

    private StandardDpConverter() {
    }

    static Map<String, Object> convertCodeToIdMap(Map<String, Object> dpCodes, Map<String, SchemaBean> dpCodeSchemaMap) {
        Map<String, Object> dpIds = new LinkedHashMap<>();
        if (dpCodes == null || dpCodeSchemaMap == null) {
            return dpIds;
        }
        for (Map.Entry<String, Object> entry : dpCodes.entrySet()) {
            SchemaBean schema = dpCodeSchemaMap.get(entry.getKey());
            if (schema != null && schema.getId() != null) {
                dpIds.put(schema.getId(), entry.getValue());
            }
        }
        return dpIds;
    }

    static String convertCodeToIdString(Map<String, Object> dpCodes, Map<String, SchemaBean> dpCodeSchemaMap) {
        return JSON.toJSONString(convertCodeToIdMap(dpCodes, dpCodeSchemaMap));
    }

    static Map<String, Object> convertIdToCodeMap(Map<String, Object> dpIds, Map<String, SchemaBean> dpCodeSchemaMap) {
        Map<String, Object> codes = new LinkedHashMap<>();
        if (dpIds == null || dpCodeSchemaMap == null) {
            return codes;
        }
        for (Map.Entry<String, SchemaBean> entry : dpCodeSchemaMap.entrySet()) {
            String id = entry.getValue().getId();
            if (id != null && dpIds.containsKey(id)) {
                codes.put(entry.getKey(), dpIds.get(id));
            }
        }
        return codes;
    }

    static Map<String, Object> convertIdToCodeMap(String dpIds, Map<String, SchemaBean> dpCodeSchemaMap) {
        return convertIdToCodeMap(parse(dpIds), dpCodeSchemaMap);
    }

    static String convertIdToCodeStr(String dps, Map<String, SchemaBean> dpCodeSchemaMap) {
        return JSON.toJSONString(convertIdToCodeMap(dps, dpCodeSchemaMap));
    }

    static Map<String, Object> parse(String dps) {
        return dps == null ? null : JSON.parseObject(dps, new TypeReference<HashMap<String, Object>>() {
        });
    }
}

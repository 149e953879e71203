// Stand-in for the maker's SDK: converts a device's data points between dp ids and dp codes.
package com.tuya.smart.android.device.standard;

import java.util.Map;

public interface IDpConverter {
    String convertId2Code(String devId, String dpId);

    String convertCode2Id(String devId, String dpCode);

    String convertCodes2IdsStr(String devId, Map<String, Object> dpCodes);

    Map<String, Object> convertCodes2IdsMap(String devId, Map<String, Object> dpCodes);

    Map<String, Object> convertIds2CodesMap(String devId, Map<String, Object> dpIds);

    Map<String, Object> convertIds2CodesMap(String devId, String dpIds);

    String convertCodes2IdsByPid(String pid, String dpCodes);

    String convertCodes2IdsByPid(String pid, Map<String, Object> dpCodeMap);

    String convertIds2CodesByPid(String pid, String dps);
}

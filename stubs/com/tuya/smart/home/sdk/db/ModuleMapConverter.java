// Stand-in for the maker's SDK: a Room type converter of the home cache, storing java.util.Map<String, Object> as JSON text.
package com.tuya.smart.home.sdk.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ModuleMapConverter {
    public static String moduleMapToString(java.util.Map<String, Object> value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public static java.util.Map<String, Object> stringToModuleMap(String text) {
        return text == null ? null : JSON.parseObject(text, new TypeReference<java.util.Map<String, Object>>() {
        });
    }
}

/*
 * Lets Room store Map<String, Object> fields as JSON text, with fastjson converting in each
 * direction.
 */
package com.tuya.sdk.home.db;

import androidx.room.TypeConverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class MapTypeConverter {

    @TypeConverter
    public static Map<String, Object> stringToMap(String string) {
        // Reading always builds a HashMap, whatever Map type was written.
        return JSON.parseObject(string, new TypeReference<HashMap<String,Object>>() {});
    }

    @TypeConverter
    public static String mapToString(Map<String, Object> map) {
        return JSONObject.toJSONString(map);
    }
}

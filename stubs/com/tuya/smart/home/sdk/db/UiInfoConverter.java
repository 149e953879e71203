// Stand-in for the maker's SDK: a Room type converter of the home cache, storing com.tuya.smart.sdk.bean.UiInfo as JSON text.
package com.tuya.smart.home.sdk.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class UiInfoConverter {
    public static String uiInfoToString(com.tuya.smart.sdk.bean.UiInfo value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public static com.tuya.smart.sdk.bean.UiInfo stringToUiInfo(String text) {
        return text == null ? null : JSON.parseObject(text, new TypeReference<com.tuya.smart.sdk.bean.UiInfo>() {
        });
    }
}

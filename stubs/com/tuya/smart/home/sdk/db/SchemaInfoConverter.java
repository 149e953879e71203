// Stand-in for the maker's SDK: a Room type converter of the home cache, storing com.tuya.smart.sdk.bean.ProductBean.SchemaInfo as JSON text.
package com.tuya.smart.home.sdk.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class SchemaInfoConverter {
    public static String beanToString(com.tuya.smart.sdk.bean.ProductBean.SchemaInfo value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public static com.tuya.smart.sdk.bean.ProductBean.SchemaInfo stringToBean(String text) {
        return text == null ? null : JSON.parseObject(text, new TypeReference<com.tuya.smart.sdk.bean.ProductBean.SchemaInfo>() {
        });
    }
}

// Stands in for the framework's bundled country list: the store's "countries" table ({code, chinese, english}).
package com.syteno.stencil.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.standin.StandInStore;

import java.util.ArrayList;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> getCountriesData(Context context) {
        ArrayList<CountryBean> countries = new ArrayList<>();
        for (JSONObject row : StandInStore.get().table("countries")) {
            countries.add(JSON.parseObject(row.toJSONString(), CountryBean.class));
        }
        return countries;
    }
}

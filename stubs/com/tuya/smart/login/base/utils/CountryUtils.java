// Stands in for the maker's login module country helper: the countries with their phone codes,
// and the one of the device's locale.
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.tuya.smart.login.base.bean.CountryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountryUtils {
    /** ISO region and phone code of the countries offered. */
    private static final String[][] CODES = {
            {"US", "1"}, {"CN", "86"}, {"GB", "44"}, {"DE", "49"}, {"FR", "33"}, {"IT", "39"},
            {"ES", "34"}, {"NL", "31"}, {"JP", "81"}, {"KR", "82"}, {"IN", "91"}, {"BR", "55"},
            {"RU", "7"}, {"AU", "61"}, {"CA", "1"}, {"MX", "52"}};

    private CountryUtils() {
    }

    public static List<CountryData> getCountries() {
        List<CountryData> list = new ArrayList<>();
        for (String[] code : CODES) {
            list.add(new CountryData(new Locale("", code[0]).getDisplayCountry(), code[1]));
        }
        return list;
    }

    /** The country of the context's locale, or the first one offered. */
    public static CountryData getCountryData(Context context) {
        String region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        for (String[] code : CODES) {
            if (code[0].equals(region)) {
                return new CountryData(new Locale("", code[0]).getDisplayCountry(), code[1]);
            }
        }
        return getCountries().get(0);
    }
}

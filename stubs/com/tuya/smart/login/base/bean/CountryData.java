// Stands in for the maker's login module bean: a country's name and its phone code.
package com.tuya.smart.login.base.bean;

public class CountryData {
    private final String countryName;
    private final String countryCode;

    public CountryData(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

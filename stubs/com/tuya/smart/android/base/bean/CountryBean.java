// Stand-in for the maker's SDK: one country of the sign-in country list (phone code and names).
package com.tuya.smart.android.base.bean;

public class CountryBean {
    private String code;
    private String chinese;
    private String english;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}

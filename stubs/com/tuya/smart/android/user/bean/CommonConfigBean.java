// Stand-in for the maker's SDK: the app's common links (for example the 5 GHz explanation page).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String judge_url;

    public String getJudge_url() {
        return judge_url;
    }

    public void setJudge_url(String judge_url) {
        this.judge_url = judge_url;
    }

    private String method_url;

    public String getMethod_url() {
        return method_url;
    }

    public void setMethod_url(String method_url) {
        this.method_url = method_url;
    }

    private String wifi_device_url;

    public String getWifi_device_url() {
        return wifi_device_url;
    }

    public void setWifi_device_url(String wifi_device_url) {
        this.wifi_device_url = wifi_device_url;
    }

    private String search_failure_url;

    public String getSearch_failure_url() {
        return search_failure_url;
    }

    public void setSearch_failure_url(String search_failure_url) {
        this.search_failure_url = search_failure_url;
    }
}

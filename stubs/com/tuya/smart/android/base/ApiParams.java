// Stand-in for the maker's SDK: one cloud API call, by API name, with its post data.
package com.tuya.smart.android.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private final Map<String, Object> urlParams = new LinkedHashMap<>();
    private long gid;
    private boolean sessionRequire;
    private boolean throwCache;

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void putUrlParams(String key, Object value) {
        urlParams.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public Map<String, Object> getUrlParams() {
        return urlParams;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getGid() {
        return gid;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }
}

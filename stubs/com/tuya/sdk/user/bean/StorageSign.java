// Stand-in for the maker's SDK bean: where to put a file in cloud storage and the headers to send.
package com.tuya.sdk.user.bean;

import java.util.Map;

public class StorageSign {
    private String url;
    private Map<String, Object> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}

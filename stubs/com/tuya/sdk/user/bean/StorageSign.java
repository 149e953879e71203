// Stand-in for the maker's SDK bean: where to put a file in cloud storage and the headers to send.
package com.tuya.sdk.user.bean;

import java.util.Map;

public class StorageSign {
    private String url;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}

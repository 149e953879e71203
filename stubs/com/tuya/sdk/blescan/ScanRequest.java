// Stand-in for the maker's BLE scan SDK: one scan, its length and its listener.
package com.tuya.sdk.blescan;

public class ScanRequest {
    private int duration;
    private FilterTypeEnum type;
    private LeScanResponse response;

    public int getDuration() {
        return duration;
    }

    public FilterTypeEnum getType() {
        return type;
    }

    public LeScanResponse getResponse() {
        return response;
    }

    public static class Builder {
        private final ScanRequest request = new ScanRequest();

        public Builder setDuration(int duration) {
            request.duration = duration;
            return this;
        }

        public Builder setType(FilterTypeEnum type) {
            request.type = type;
            return this;
        }

        public Builder setResponse(LeScanResponse response) {
            request.response = response;
            return this;
        }

        public ScanRequest build() {
            return request;
        }
    }
}

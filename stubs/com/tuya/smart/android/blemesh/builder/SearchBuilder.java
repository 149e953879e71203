// Stand-in for the maker's mesh SDK: the settings of a mesh scan.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;

public class SearchBuilder {
    private String meshName;
    private int timeOut;
    private ITuyaBlueMeshSearchListener listener;

    public SearchBuilder setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    public SearchBuilder setTimeOut(int seconds) {
        this.timeOut = seconds;
        return this;
    }

    public SearchBuilder setTuyaBlueMeshSearchListener(ITuyaBlueMeshSearchListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchBuilder build() {
        return this;
    }

    public String getMeshName() {
        return meshName;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshSearchListener getListener() {
        return listener;
    }
}

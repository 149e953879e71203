// Stand-in for the maker's mesh SDK: one mesh scan.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshSearch {
    void startSearch();

    void stopSearch();
}

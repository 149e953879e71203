// Stand-in for the maker's SDK: a SIG mesh network of a home.
package com.tuya.smart.sdk.bean;

public class SigMeshBean extends BlueMeshBean {
    public String meshkey;
}

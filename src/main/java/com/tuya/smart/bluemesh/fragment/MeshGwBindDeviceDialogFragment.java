package com.tuya.smart.bluemesh.fragment;

/**
 * The progress page of binding a mesh gateway in the free scan's gateway dialog.
 */
public class MeshGwBindDeviceDialogFragment extends MeshBindDeviceFragment {
}

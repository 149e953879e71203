package com.tuya.smart.deviceconfig.auto.fragment;

import com.tuya.smart.deviceconfig.base.fragment.BindDeviceFragment;

/** Binding progress page shown inside the free-scan flow; the presenter comes from the subclass. */
public abstract class FreeScanDeviceBindFragment extends BindDeviceFragment {
}

// Stand-in for the maker's SDK: a gateway device, stored in the home cache with a device's columns.
package com.tuya.smart.interior.device.bean;

public class DeviceGwBean extends DeviceRespBean {
}

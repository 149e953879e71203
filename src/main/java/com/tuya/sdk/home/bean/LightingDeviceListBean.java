/*
 * Plain data holder for a list of device records with an offset key and an end flag.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.List;

public class LightingDeviceListBean {


    public String offsetKey;
    public boolean end;
    public List<DeviceRespBean> devices;


}

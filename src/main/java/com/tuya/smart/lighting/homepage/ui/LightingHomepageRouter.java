/*
 * Holds the route keys that LightingHomepageUiModuleApp matches, ignoring case, to open this
 * module's device-list and set-area pages.
 */
package com.tuya.smart.lighting.homepage.ui;

public final class LightingHomepageRouter {

    private LightingHomepageRouter(){}

    /**
     * 工程设备列表
     */
    public static final String PAGE_PROJECT_DEVICE_LIST = "page_project_device_list" ;

    /**
     * 设置区域
     */
    public static final String PAGE_SET_DEVICES_AREA = "page_set_devices_area" ;
}

package com.tuya.smart.lighting.homepage.base.module;

/**
 * The page a LightingDataModule works for.
 */
public enum PageType {
    TYPE_HOMEPAGE, TYPE_AREA_CONTROL, TYPE_DEVICE_LIST, TYPE_SET_DEVICE_AREA
}

package com.tuya.smart.lighting.monitor.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.api.tab.ITabGetter;

/**
 * The lighting monitor (energy) tab service.
 */
public abstract class AbsLightingMonitorService extends MicroService implements ITabGetter {
}

// Stand-in for the maker's building energy SDK: one energy statistic entry (no member is read).
package com.tuya.sdk.building.energylib.bean;

public class EnergyDataStatisticBean {
}

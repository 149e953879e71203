package com.calverex.smart.lighting.monitor.bean

import com.tuya.sdk.building.energylib.bean.EnergyDataStatisticBean

/**
 * 用能配额View Data
 *
 */
data class EnergyDataQuotaViewData(
    var quotaValue: Double,
    var usageValue: Double,
    var formatTime: String,
    var isAlarm: Boolean, // 是否告警
    var isWarning: Boolean, // 是否预警
    var pointStatus: Boolean, // 0表示再范围内，1表示超过范围
    var refQuota: Double, // 参照的额度
    var quotaDataBean: EnergyDataStatisticBean? = null,
)

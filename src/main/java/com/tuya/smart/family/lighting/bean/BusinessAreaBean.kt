/*
 * Holds one business area, which can nest child areas through areas, and is Serializable.
 */
package com.tuya.smart.family.lighting.bean

import java.io.Serializable

data class BusinessAreaBean(
        // 名称
        var name: String,
        // 地址
        var address: String? = null,
        // 下级区域
        var areas: MutableList<BusinessAreaBean>? = null,
        // 快关开关
        var quickSwitchStatus: Int = 0,
        // 收藏状态
        var collectionStatus: Int = 0,
        // 区域ID
        @Transient
        val areaId: Long = 0,
        // 设备数量
        @Transient
        val devCount: Int = 0,
        // 亮度阈值
        var brightnessThreshold: Int = 0,
        // 父区域ID
        var parentAreaId: Long = 0
) : Serializable

/*
 * Holds one area's identity, parent id and level, plus mutable colour, choice, click and
 * room-count state.
 */
package com.calverex.smart.multileveldialog.bean

/**
 * Equality, hashing and copy use all ten properties, including the mutable ones.
 */
data class AreaManagementBean(
    val areaName: String,
    val areaId: Long,
    val parentAreaId: Long,
    val readOnly: Boolean,
    val roomLevel: Int,
    var commonBgColor: Int,
    var chooseStatus: Int = 0,
    var curClick: Boolean = false,
    var roomSource: Int = 0,
    var subRoomCount: Int = 0
)

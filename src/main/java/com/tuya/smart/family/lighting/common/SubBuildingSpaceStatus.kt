/*
 * Two-state status of a drawn building sub-space; each value is documented below.
 */
package com.tuya.smart.family.lighting.common

enum class SubBuildingSpaceStatus {
    /**
     *  空间已绘制，但是没有图纸设计
     */
    EMPTY,

    /**
     * 已经绘制空间，并且有图纸设计
     */
    NORMAL
}

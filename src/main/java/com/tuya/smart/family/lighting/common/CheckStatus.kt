package com.tuya.smart.family.lighting.common

/**
 * 选中包括  多级别中选中最后一级别 和单级别中选中两种情况
 */
enum class CheckStatus {
    /**
     * 未选中 未添加
     */
    UN_CHECKED,

    /**
     * 选中  或 夹层中有被选中
     */
    CHECKED,
}

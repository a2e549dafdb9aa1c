package com.dalbevel.model

/**
 * @param colorName 颜色名称
 */
data class BarrageConfig(
    val userId: Long,
    var isOpen: Int,
    val showSwitch: Int,
    var colorType: Int,
    var rows: Int,
    var colorName: String
)

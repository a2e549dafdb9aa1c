package com.dalbevel.model

/**
 * @param count
 * 统计记录条数
@param list
 * 区域列表
 */
data class AreaList(
        var count: Int?,
        var list: List<Area>?
)

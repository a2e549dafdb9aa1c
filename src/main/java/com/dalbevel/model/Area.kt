package com.dalbevel.model

/**
 * @param areaCode
 * 区域编号
@param districtCode
 * 区域来源
@param districtName
 * 区域名称
@param id
 * Id标签
 */
data class Area(
        var areaCode:String?,
        var districtCode:String?,
        var districtName:String,
        var id: Int?
)

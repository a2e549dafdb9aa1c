package com.dalbevel.model.courseplan

/**
 * Every field defaults to null, so a missing count stays null rather than zero.
 */
data class CoursePlanSaleInfo(
    var periodNum: Int? = null,//已开始期数
    var serviceNum: Int? = null,//已开始服务数
    var closeTime: Long? = null,//关闭时间
    var startNum: Int? = null//此种状态下，方案已开课的班级数（一期多班，
    // 多次启动服务开始多班等情况，预览用）

)
